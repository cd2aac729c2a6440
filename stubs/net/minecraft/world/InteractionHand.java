// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
