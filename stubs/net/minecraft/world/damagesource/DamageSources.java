// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {

    public DamageSource drown() { return source("drown", Set.of(DamageTypeTags.IS_DROWNING), null); }
    public DamageSource fall() { return source("fall", Set.of(DamageTypeTags.IS_FALL), null); }
    public DamageSource inFire() { return source("inFire", Set.of(DamageTypeTags.IS_FIRE), null); }
    public DamageSource magic() { return source("magic", Set.of(), null); }
    public DamageSource generic() { return source("generic", Set.of(), null); }
    public DamageSource mobAttack(LivingEntity mob) { return source("mob", Set.of(), mob); }
    public DamageSource playerAttack(Player player) { return source("player", Set.of(), player); }

    /**
     * Each call builds a fresh DamageType, unlike Minecraft, whose sources refer to registered
     * damage types.
     */
    private static DamageSource source(String id, Set<TagKey<DamageType>> tags, Entity entity) {
        return new DamageSource(new DamageType(id), tags, entity);
    }
}
