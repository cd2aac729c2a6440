// Stand-in for the host (Minecraft client): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record ModelResourceLocation(ResourceLocation id, String variant) {
}
