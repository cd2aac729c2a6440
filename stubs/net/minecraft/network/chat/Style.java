// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.network.chat;

public record Style(ClickEvent clickEvent, boolean underlined) {

    public static final Style EMPTY = new Style(null, false);

    public Style withClickEvent(ClickEvent event) { return new Style(event, underlined); }

    public Style withUnderlined(Boolean value) { return new Style(clickEvent, value); }

    public ClickEvent getClickEvent() { return clickEvent; }
}
