// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) { return tags.add(tag); }

    public int size() { return tags.size(); }

    public CompoundTag getCompound(int i) {
        return tags.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
