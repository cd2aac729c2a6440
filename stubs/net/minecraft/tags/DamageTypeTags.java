// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> IS_DROWNING = new TagKey<>("is_drowning");
    public static final TagKey<DamageType> IS_FIRE = new TagKey<>("is_fire");
    public static final TagKey<DamageType> IS_FALL = new TagKey<>("is_fall");
}
