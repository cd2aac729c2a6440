// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
