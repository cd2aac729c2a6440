// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {}
