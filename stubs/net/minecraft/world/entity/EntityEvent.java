// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

public class EntityEvent {
    public static final byte TAMING_FAILED = 6;
    public static final byte TAMING_SUCCEEDED = 7;
}
