// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {

    public enum Action { RUN_COMMAND }

    public String getValue() { return value; }
}
