// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.material;

public record FluidState(boolean fluid) {
    public boolean isEmpty() { return !fluid; }
}
