// Stand-in for the host (NeoForge): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Bound to its value when the registry is filled.
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.key = ResourceKey.create(registryKey, id);
    }

    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + key.location());
        return value;
    }

    @Override
    public R value() { return get(); }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    public ResourceLocation getId() { return key.location(); }
}
