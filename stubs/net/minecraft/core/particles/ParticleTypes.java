// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.core.particles;

/**
 * Each particle is only a named record and is not registered; in the game these are
 * SimpleParticleType values in the particle type registry.
 */
public class ParticleTypes {
    public static final ParticleOptions BUBBLE = new ParticleOptions("bubble");
    public static final ParticleOptions BUBBLE_COLUMN_UP = new ParticleOptions("bubble_column_up");
    public static final ParticleOptions CLOUD = new ParticleOptions("cloud");
    public static final ParticleOptions DRIPPING_WATER = new ParticleOptions("dripping_water");
    public static final ParticleOptions EXPLOSION = new ParticleOptions("explosion");
    public static final ParticleOptions FLAME = new ParticleOptions("flame");
    public static final ParticleOptions HEART = new ParticleOptions("heart");
    public static final ParticleOptions LAVA = new ParticleOptions("lava");
    public static final ParticleOptions PORTAL = new ParticleOptions("portal");
    public static final ParticleOptions REVERSE_PORTAL = new ParticleOptions("reverse_portal");
    public static final ParticleOptions SMOKE = new ParticleOptions("smoke");
    public static final ParticleOptions SOUL = new ParticleOptions("soul");
    public static final ParticleOptions SPLASH = new ParticleOptions("splash");
    public static final ParticleOptions SQUID_INK = new ParticleOptions("squid_ink");
    public static final ParticleOptions TOTEM_OF_UNDYING = new ParticleOptions("totem_of_undying");
    public static final ParticleOptions WARPED_SPORE = new ParticleOptions("warped_spore");
    public static final ParticleOptions WITCH = new ParticleOptions("witch");
}
