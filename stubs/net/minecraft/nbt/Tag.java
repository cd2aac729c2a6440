// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;
}
