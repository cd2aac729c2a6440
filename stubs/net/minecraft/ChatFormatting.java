// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, GREEN, RED, LIGHT_PURPLE, YELLOW
}
