// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * Attributes here carry only a name, with none of Minecraft's default values or allowed ranges.
 */
public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("max_health"));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("movement_speed"));
    public static final Holder<Attribute> FLYING_SPEED = Holder.direct(new Attribute("flying_speed"));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute("follow_range"));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute("attack_damage"));
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute("armor"));
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = Holder.direct(new Attribute("knockback_resistance"));
}
