// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Set<TagKey<DamageType>> tags;
    private final Entity entity;

    public DamageSource(DamageType type, Set<TagKey<DamageType>> tags, @Nullable Entity entity) {
        this.type = type;
        this.tags = tags;
        this.entity = entity;
    }

    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }

    public DamageType type() { return type; }

    // The entity that caused the damage.
    @Nullable
    public Entity getEntity() { return entity; }
}
