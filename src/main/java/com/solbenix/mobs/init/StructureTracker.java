/*
 * Keeps, per tracked structure type, a list of the centre positions of its structure starts,
 * filled as chunks load and from manual registration. A new entry is skipped when a known one lies
 * within 16 blocks. findNearest and getAll read the lists for callers. The four type names set in
 * the static block are the only ones that can ever hold positions.
 */
package com.solbenix.mobs.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

@EventBusSubscriber(modid = "solbenix_mobs",
        bus = EventBusSubscriber.Bus.GAME)
public class StructureTracker {

    // Known positions per tracked structure type
    private static final Map<String, List<BlockPos>> knownStructures = new HashMap<>();

    static {
        // register and onChunkLoad only add to these four keys; no code here adds a key.
        knownStructures.put("phoenix_nest",  new ArrayList<>());
        knownStructures.put("griffin_eyrie", new ArrayList<>());
        knownStructures.put("kraken_lair",   new ArrayList<>());
        knownStructures.put("scorpion_den",  new ArrayList<>());
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Client chunk loads are ignored, since structure starts and the registry lookup need the
        // server level.
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        ChunkAccess chunk = event.getChunk();

        // Only chunks holding a structure's start carry entries here, so each structure is seen in
        // the chunk where it begins.
        Map<Structure, StructureStart> starts = chunk.getAllStarts();
        if (starts.isEmpty()) return;

        Registry<Structure> registry =
                sl.registryAccess().registryOrThrow(Registries.STRUCTURE);

        for (Map.Entry<Structure, StructureStart> entry : starts.entrySet()) {
            // A structure not present in the registry has no key and is skipped.
            Optional<ResourceKey<Structure>> optKey = registry.getResourceKey(entry.getKey());
            if (optKey.isEmpty()) continue;

            String path = optKey.get().location().getPath();
            for (String structName : knownStructures.keySet()) {
                // Substring match on the registry path: a path like kraken_lair_deep would count
                // as kraken_lair, and a path containing two tracked names is added to both lists.
                if (path.contains(structName)) {
                    BlockPos center = entry.getValue().getBoundingBox().getCenter();
                    List<BlockPos> list = knownStructures.get(structName);
                    // Deduplicate within 16 blocks
                    boolean exists = list.stream().anyMatch(p -> p.distSqr(center) < 256);
                    if (!exists) list.add(center);
                }
            }
        }
    }

    /**
     * Returns the nearest known position of a structure type, or null.
     */
    public static BlockPos findNearest(String structName, BlockPos from) {
        List<BlockPos> list = knownStructures.getOrDefault(structName, Collections.emptyList());
        // Squared distance orders the same as real distance. An unknown name or an empty list
        // yields null, so callers must null-check.
        return list.stream().min(Comparator.comparingDouble(p -> p.distSqr(from))).orElse(null);
    }

    /**
     * Returns all known positions for a structure type.
     */
    public static List<BlockPos> getAll(String structName) {
        // An unknown name gives an immutable empty list; a known name gives the stored list
        // itself, so adding to it skips the 16-block dedup.
        return knownStructures.getOrDefault(structName, Collections.emptyList());
    }

    /**
     * Register a structure position manually.
     */
    public static void register(String structName, BlockPos pos) {
        // Unlike chunk loading, manual registration does no substring matching: the name must
        // equal one of the four keys exactly, or the call does nothing.
        List<BlockPos> list = knownStructures.get(structName);
        if (list == null) return;
        boolean exists = list.stream().anyMatch(p -> p.distSqr(pos) < 256);
        if (!exists) list.add(pos);
    }
}
