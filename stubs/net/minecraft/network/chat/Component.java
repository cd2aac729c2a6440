// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {

    String getContents();

    List<Component> getSiblings();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    // The text with all its siblings, as the chat shows it.
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (Component sibling : getSiblings()) sb.append(sibling.getString());
        return sb.toString();
    }
}
