// Stand-in for the host (NeoForge): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {

    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placementType,
                                           Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate,
                                           Operation operation) {
        // Ignores the placement type, heightmap and operation, all of which NeoForge uses.
        SpawnPlacements.register(type, predicate);
    }

    public enum Operation { OR }
}
