// Stand-in for the host (NeoForge): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private static final List<DeferredRegister<?>> REGISTERED = new ArrayList<>();

    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            // The registry is looked up at once and an unknown key throws; NeoForge keeps the key
            // and resolves the registry when registration runs.
            if (registry.key().equals(key)) return new DeferredRegister<>((Registry<T>) registry, namespace);
        }
        throw new IllegalArgumentException("Unknown registry " + key.location());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(registry.key(), ResourceLocation.fromNamespaceAndPath(namespace, name));
        // A repeated name is not rejected here; NeoForge throws for a duplicate registration.
        entries.put(holder, supplier);
        return holder;
    }

    // Joins the mod bus's loading: the loader fills every joined register, in the order they joined.
    public void register(IEventBus bus) { REGISTERED.add(this); }

    public static void fillRegistries() {
        for (DeferredRegister<?> register : REGISTERED) register.fill();
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        entries.forEach((holder, supplier) -> {
            T value = supplier.get();
            registry.register(holder.getId(), value);
            ((DeferredHolder<T, T>) holder).bind(value);
        });
    }
}
