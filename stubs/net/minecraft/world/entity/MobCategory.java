// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
