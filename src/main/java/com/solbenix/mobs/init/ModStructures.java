/*
 * Places four template structures into newly generated chunks as they load on the server. Each
 * chunk gets a Random seeded from its position plus the world seed, then makes four independent
 * rolls in a fixed order; a roll that hits is followed by a biome check and, for most sites, a
 * height check before placeStructure runs. placeStructure loads the template by id, places it with
 * default settings and records the spot in StructureTracker under the id's path, logging rather
 * than throwing on failure.
 */
package com.solbenix.mobs.init;

import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.apache.logging.log4j.LogManager;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class ModStructures {

    /**
     * Ids are looked up through the server's structure template manager. Their path part is also
     * the key passed to StructureTracker, which is the name that /mythical locate lists.
     */
    private static final ResourceLocation PHOENIX_NEST =
            ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "phoenix_nest");
    private static final ResourceLocation KRAKEN_LAIR =
            ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "kraken_lair");
    private static final ResourceLocation GRIFFIN_EYRIE =
            ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "griffin_eyrie");
    private static final ResourceLocation SCORPION_DEN =
            ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "scorpion_den");

    // ── CHUNK GENERATION HOOK ────────────────────────────────
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Placement needs a ServerLevel, and the pattern binding supplies the level variable used
        // below.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (event.getLevel().isClientSide()) return;
        // Only freshly generated chunks, so structures are not placed again on every reload
        if (!event.isNewChunk()) return;

        ChunkAccess chunk = event.getChunk();
        // getWorldPosition gives the chunk's minimum corner at y 0; offset(8, 0, 8) below moves to
        // the centre column.
        BlockPos chunkOrigin = chunk.getPos().getWorldPosition();
        // Chunk position plus world seed makes the rolls repeatable for a given chunk. The four
        // nextInt calls consume the sequence in order, so adding, removing or reordering a roll
        // changes the outcome of every roll after it.
        Random random = new Random(chunk.getPos().toLong() + level.getSeed());

        // Phoenix Nest — high altitude peaks biomes, rare
        if (random.nextInt(400) == 0) {
            // The biome is sampled at the chunk corner at y 0, not at the surface point where the
            // nest is placed.
            Holder<Biome> biome = level.getBiome(chunkOrigin);
            if (biome.is(Biomes.JAGGED_PEAKS) || biome.is(Biomes.FROZEN_PEAKS)
                    || biome.is(Biomes.STONY_PEAKS)) {
                BlockPos surface = level.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        chunkOrigin.offset(8, 0, 8));
                // A hit needs all three checks: a 1 in 400 roll, a peaks biome, and a surface
                // above y 170.
                if (surface.getY() > 170) {
                    placeStructure(level, surface, PHOENIX_NEST);
                }
            }
        }

        // Kraken Lair — deep ocean, underwater
        if (random.nextInt(300) == 0) {
            Holder<Biome> biome = level.getBiome(chunkOrigin);
            if (biome.is(Biomes.DEEP_OCEAN) || biome.is(Biomes.DEEP_COLD_OCEAN)
                    || biome.is(Biomes.DEEP_FROZEN_OCEAN) || biome.is(Biomes.DEEP_LUKEWARM_OCEAN)) {
                // Place on ocean floor
                BlockPos oceanFloor = chunkOrigin.offset(8, 0, 8);
                // Find seafloor
                for (int y = 60; y > -60; y--) {
                    BlockState state = level.getBlockState(oceanFloor.atY(y));
                    // Water has a non-empty fluid state and air is excluded, so scanning down from
                    // y 60 stops at the first solid block without fluid. If none is found down to
                    // y -59, no lair is placed.
                    if (!state.isAir() && state.getFluidState().isEmpty()) {
                        placeStructure(level, oceanFloor.atY(y), KRAKEN_LAIR);
                        break;
                    }
                }
            }
        }

        // Griffin Eyrie — high altitude windswept biomes
        if (random.nextInt(350) == 0) {
            Holder<Biome> biome = level.getBiome(chunkOrigin);
            if (biome.is(Biomes.WINDSWEPT_HILLS) || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)
                    || biome.is(Biomes.WINDSWEPT_FOREST) || biome.is(Biomes.STONY_PEAKS)) {
                BlockPos surface = level.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        chunkOrigin.offset(8, 0, 8));
                // Eyries need a windswept or stony-peaks biome and a surface above y 100;
                // STONY_PEAKS also qualifies for the phoenix nest, and the two rolls are
                // independent.
                if (surface.getY() > 100) {
                    placeStructure(level, surface, GRIFFIN_EYRIE);
                }
            }
        }

        // Scorpion Den — desert biomes
        if (random.nextInt(250) == 0) {
            Holder<Biome> biome = level.getBiome(chunkOrigin);
            if (biome.is(Biomes.DESERT) || biome.is(Biomes.BADLANDS)
                    || biome.is(Biomes.ERODED_BADLANDS) || biome.is(Biomes.WOODED_BADLANDS)) {
                BlockPos surface = level.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        chunkOrigin.offset(8, 0, 8));
                // The den is placed 10 blocks below the surface point, with no height check, so it
                // sits buried under desert or badlands ground.
                placeStructure(level, surface.below(10), SCORPION_DEN);
            }
        }
    }

    /**
     * The same pos serves as placement origin and pivot, with default StructurePlaceSettings (no
     * rotation or mirror). A template the manager does not return is skipped without logging. Any
     * exception is logged with id and position, so one broken template does not stop the rest of
     * the chunk handler.
     */
    private static void placeStructure(ServerLevel level, BlockPos pos, ResourceLocation id) {
        try {
            Optional<StructureTemplate> template = level.getStructureManager().get(id);
            if (template.isPresent()) {
                template.get().placeInWorld(level, pos, pos, new StructurePlaceSettings(),
                        level.getRandom(), Block.UPDATE_CLIENTS);
                StructureTracker.register(id.getPath(), pos);
            }
        } catch (Exception e) {
            LogManager.getLogger("solbenix_mobs").error("Could not place structure {} at {}", id, pos, e);
        }
    }
}
