// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// A plain registry: names to values, in the order registered.
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public T register(ResourceLocation name, T value) {
        // A name registered twice silently replaces its value, unlike Minecraft, whose registries
        // reject a duplicate key.
        byName.put(name, value);
        return value;
    }

    public T get(ResourceLocation name) { return byName.get(name); }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> e : byName.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(getKey(value)).map(name -> ResourceKey.create(key, name));
    }

    public Map<ResourceLocation, T> entries() { return byName; }
}
