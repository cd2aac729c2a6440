// Stand-in for the host (Minecraft client): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
