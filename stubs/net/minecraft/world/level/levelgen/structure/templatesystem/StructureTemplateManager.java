// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

// Looks a template up on the classpath (data/<ns>/structure/<path>.nbt); empty where none ships.
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    public Optional<StructureTemplate> get(ResourceLocation id) {
        return templates.computeIfAbsent(id, key -> {
            String path = "data/" + key.getNamespace() + "/structure/" + key.getPath() + ".nbt";
            // Found templates stay empty; Minecraft reads their blocks.
            return Thread.currentThread().getContextClassLoader().getResource(path) == null
                    ? Optional.empty() : Optional.of(new StructureTemplate());
        });
    }
}
