// Stand-in for the host (NeoForge loader): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

// NeoForge's part of loading the mod: find it by its mods.toml, build its bus, construct it,
// register its @EventBusSubscriber classes, fill the registries and post the loading events.
public class ModLoader {
    private static boolean loaded;
    private static EntityRenderersEvent.RegisterRenderers renderers;
    private static ModelEvent.RegisterAdditional additionalModels;

    // Once per JVM: the mod keeps static state and the game bus is global.
    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        try {
            List<Class<?>> classes = scanModFile();
            IEventBus modBus = BusBuilder.builder().build();
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class"));
            // Only a constructor that takes the mod bus alone is accepted here; NeoForge also
            // accepts constructors that take the mod container or the Dist, or no arguments.
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
            for (Class<?> c : classes) {
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist)) continue;
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
            DeferredRegister.fillRegistries();
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterSpawnPlacementsEvent());
            modBus.post(new FMLCommonSetupEvent());
            if (dist == Dist.CLIENT) {
                renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
                additionalModels = modBus.post(new ModelEvent.RegisterAdditional());
            }
        } catch (ReflectiveOperationException | java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    public static EntityRenderersEvent.RegisterRenderers getRenderers() { return renderers; }

    public static ModelEvent.RegisterAdditional getAdditionalModels() { return additionalModels; }

    // Every class in the folder that holds META-INF/neoforge.mods.toml.
    private static List<Class<?>> scanModFile() throws java.io.IOException, java.net.URISyntaxException, ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
