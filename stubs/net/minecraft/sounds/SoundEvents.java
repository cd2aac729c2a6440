// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Each sound is only a named record, not in the sound registry as the game's are.
 */
public class SoundEvents {
    public static final SoundEvent BEE_STING = new SoundEvent("bee_sting");
    public static final SoundEvent BLAZE_DEATH = new SoundEvent("blaze_death");
    public static final SoundEvent BLAZE_HURT = new SoundEvent("blaze_hurt");
    public static final SoundEvent BLAZE_SHOOT = new SoundEvent("blaze_shoot");
    public static final SoundEvent ELDER_GUARDIAN_AMBIENT = new SoundEvent("elder_guardian_ambient");
    public static final SoundEvent ELDER_GUARDIAN_AMBIENT_LAND = new SoundEvent("elder_guardian_ambient_land");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = new SoundEvent("elder_guardian_curse");
    public static final SoundEvent ELDER_GUARDIAN_DEATH = new SoundEvent("elder_guardian_death");
    public static final SoundEvent ELDER_GUARDIAN_HURT = new SoundEvent("elder_guardian_hurt");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("enderman_teleport");
    public static final SoundEvent ENDER_CHEST_OPEN = new SoundEvent("ender_chest_open");
    public static final SoundEvent ENDER_DRAGON_GROWL = new SoundEvent("ender_dragon_growl");
    public static final SoundEvent FIRECHARGE_USE = new SoundEvent("firecharge_use");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent("lightning_bolt_thunder");
    public static final SoundEvent PARROT_IMITATE_BLAZE = new SoundEvent("parrot_imitate_blaze");
    public static final SoundEvent RAVAGER_AMBIENT = new SoundEvent("ravager_ambient");
    public static final SoundEvent RAVAGER_ATTACK = new SoundEvent("ravager_attack");
    public static final SoundEvent RAVAGER_DEATH = new SoundEvent("ravager_death");
    public static final SoundEvent RAVAGER_HURT = new SoundEvent("ravager_hurt");
    public static final SoundEvent RAVAGER_ROAR = new SoundEvent("ravager_roar");
    public static final SoundEvent SAND_BREAK = new SoundEvent("sand_break");
    public static final SoundEvent SILVERFISH_AMBIENT = new SoundEvent("silverfish_ambient");
    public static final SoundEvent SLIME_SQUISH = new SoundEvent("slime_squish");
    public static final SoundEvent VILLAGER_NO = new SoundEvent("villager_no");
    public static final SoundEvent WARDEN_AMBIENT = new SoundEvent("warden_ambient");
    public static final SoundEvent WARDEN_ATTACK_IMPACT = new SoundEvent("warden_attack_impact");
    public static final SoundEvent WARDEN_HURT = new SoundEvent("warden_hurt");
    public static final SoundEvent WARDEN_ROAR = new SoundEvent("warden_roar");
    public static final SoundEvent WOOD_BREAK = new SoundEvent("wood_break");
    /**
     * These three are holders with no registry key here, so is() on them is always false; the
     * game's are registered references.
     */
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Holder.direct(new SoundEvent("armor_equip_generic"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = Holder.direct(new SoundEvent("armor_equip_netherite"));
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(new SoundEvent("generic_explode"));
}
