// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;
    private ChatFormatting formatting;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    /**
     * The formatting is kept apart from getStyle(), unlike Minecraft, which merges it into the
     * style.
     */
    public MutableComponent withStyle(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override public String getContents() { return text; }

    @Override public List<Component> getSiblings() { return siblings; }

    @Override public Style getStyle() { return style; }

    @Override public String toString() { return getString(); }
}
