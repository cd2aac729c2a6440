// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Keeps each value under its name; a missing value reads as 0, "" or false.
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }

    /**
     * Another number type reads as 0, unlike Minecraft, which converts any numeric tag.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0f; }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0d; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public UUID getUUID(String key) { return (UUID) values.get(key); }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * type is ignored; Minecraft gives an empty list for elements of another type.
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }
}
