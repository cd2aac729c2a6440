// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
