// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundGameEventPacket(Type event, float param) implements Packet<Object> {

    public static final Type THUNDER_LEVEL_CHANGE = new Type(8);

    public record Type(int id) {}
}
