// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Effects here are built from their field names, not taken from Minecraft's registry, so the ids
 * differ: DAMAGE_BOOST is named damage_boost, where Minecraft registers it as strength.
 */
public class MobEffects {
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect("blindness"));
    public static final Holder<MobEffect> CONFUSION = Holder.direct(new MobEffect("confusion"));
    public static final Holder<MobEffect> DAMAGE_BOOST = Holder.direct(new MobEffect("damage_boost"));
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = Holder.direct(new MobEffect("damage_resistance"));
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("darkness"));
    public static final Holder<MobEffect> DIG_SPEED = Holder.direct(new MobEffect("dig_speed"));
    public static final Holder<MobEffect> FIRE_RESISTANCE = Holder.direct(new MobEffect("fire_resistance"));
    public static final Holder<MobEffect> GLOWING = Holder.direct(new MobEffect("glowing"));
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = Holder.direct(new MobEffect("movement_slowdown"));
    public static final Holder<MobEffect> MOVEMENT_SPEED = Holder.direct(new MobEffect("movement_speed"));
    public static final Holder<MobEffect> NIGHT_VISION = Holder.direct(new MobEffect("night_vision"));
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect("poison"));
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("regeneration"));
    public static final Holder<MobEffect> SLOW_FALLING = Holder.direct(new MobEffect("slow_falling"));
    public static final Holder<MobEffect> WATER_BREATHING = Holder.direct(new MobEffect("water_breathing"));
    public static final Holder<MobEffect> WEAKNESS = Holder.direct(new MobEffect("weakness"));
    public static final Holder<MobEffect> WITHER = Holder.direct(new MobEffect("wither"));
}
