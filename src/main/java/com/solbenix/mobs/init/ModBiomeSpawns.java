package com.solbenix.mobs.init;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * RegisterSpawnPlacementsEvent is posted on the mod bus, not the game bus.
 */
@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.MOD)
public class ModBiomeSpawns {

    /**
     * Each predicate is combined with any existing placement check using OR. Cheap checks (height,
     * biome, time) come before the costly block scans, so most attempts fail early.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {

        // ═══════════════════════════════════════════════════════════════════
        //  PHOENIX — Basalt Deltas / Nether Wastes / high mountain biomes
        //  Spawns at dawn or dusk.
        //  Nether biomes: always allowed.
        //  Mountain peaks: only with lava, fire or magma nearby.
        // ═══════════════════════════════════════════════════════════════════
        event.register(
                ModEntities.PHOENIX.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> {
                    // The biome is read at the spawn position itself, not at the surface.
                    Holder<Biome> biome = level.getBiome(pos);
                    // Must be at or above y=180, except in the nether biomes (their ceiling is far lower)
                    if (pos.getY() < 180 && !biome.is(Biomes.BASALT_DELTAS)
                            && !biome.is(Biomes.NETHER_WASTES)) return false;
                    // Mountain peaks and nether biomes
                    boolean validBiome = biome.is(Biomes.JAGGED_PEAKS)
                            || biome.is(Biomes.FROZEN_PEAKS)
                            || biome.is(Biomes.STONY_PEAKS)
                            || biome.is(Biomes.BASALT_DELTAS)
                            || biome.is(Biomes.NETHER_WASTES);
                    // Taken with the height check, peak biomes spawn only at y>=180, while the two
                    // nether biomes spawn at any height.
                    if (!validBiome) return false;
                    // Time gate: dawn (23000-1000) or dusk (12000-13000)
                    if (level instanceof ServerLevel sl) {
                        // Day time keeps counting across days, so the modulo gives the time within
                        // one day, e.g. 47500 → 23500, which is dawn.
                        long time = sl.getDayTime() % 24000L;
                        // The dawn window wraps past 0, hence the OR: 23000–23999 or 0–1000. Dusk
                        // is 12000–13000 inclusive.
                        boolean isSunrise = time >= 23000 || time <= 1000;
                        boolean isDusk    = time >= 12000 && time <= 13000;
                        if (!isSunrise && !isDusk) return false;

                        // Check for lava, fire or magma nearby (within 30 blocks)
                        boolean nearLava = false;
                        // The box is 61×41×61, about 153,000 positions read when nothing matches.
                        // betweenClosed reuses one mutable position, so checkPos must not be
                        // stored.
                        for (BlockPos checkPos : BlockPos.betweenClosed(
                                pos.offset(-30, -30, -30), pos.offset(30, 10, 30))) {
                            Block block = level.getBlockState(checkPos).getBlock();
                            if (block == Blocks.LAVA
                                    || block == Blocks.FIRE
                                    || block == Blocks.MAGMA_BLOCK) {
                                nearLava = true;
                                break;
                            }
                        }
                        // The lava rule applies only to peaks. The nether biomes pass without a
                        // match.
                        if (!nearLava && !biome.is(Biomes.BASALT_DELTAS)
                                && !biome.is(Biomes.NETHER_WASTES)) return false;

                        // Even after all gates pass, only 1 attempt in 500 spawns.
                        return random.nextInt(500) == 0;
                    }
                    // Any accessor that is not a ServerLevel is refused, so this path never
                    // spawns.
                    return false;
                },
                RegisterSpawnPlacementsEvent.Operation.OR
        );

        // ═══════════════════════════════════════════════════════════════════
        //  KRAKEN — Deep ocean water
        //  Only spawns in water at depth, at or below y=-20, in deep ocean
        //  variants, at night, near an ocean monument. Very rare.
        // ═══════════════════════════════════════════════════════════════════
        event.register(
                ModEntities.KRAKEN.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> {
                    // Must be at or below y=-20 (deep ocean only)
                    if (pos.getY() > -20) return false;
                    // At this point pos is at or below y=-20.
                    Holder<Biome> biome = level.getBiome(pos);
                    // Only deep ocean variants
                    boolean validBiome = biome.is(Biomes.DEEP_OCEAN)
                            || biome.is(Biomes.DEEP_COLD_OCEAN)
                            || biome.is(Biomes.DEEP_FROZEN_OCEAN)
                            || biome.is(Biomes.DEEP_LUKEWARM_OCEAN);
                    if (!validBiome) return false;
                    if (level instanceof ServerLevel sl) {
                        long time = sl.getDayTime() % 24000L;
                        // Night only
                        boolean isNight = time >= 13000 && time <= 23000;
                        if (!isNight) return false;
                        // Check water column depth above the spawn position.
                        int waterDepth = 0;
                        // Counts unbroken fluid blocks straight above, up to 25. Any fluid counts,
                        // not just water. Passing needs the 20 blocks above (above(1) to
                        // above(20)) to all be fluid.
                        for (int i = 1; i <= 25; i++) {
                            if (level.getBlockState(pos.above(i)).getFluidState().isEmpty()) break;
                            waterDepth++;
                        }
                        if (waterDepth < 20) return false;  // must be very deep

                        // Monument proximity check — search for dark prismarine or
                        // sea lanterns within 200 blocks, up to sea level (y=63).
                        boolean nearMonument = false;
                        // The upper corner is moved to y=63. At y=-20 the box is 401×401×134,
                        // about 21.5 million reads when nothing matches.
                        for (BlockPos checkPos : BlockPos.betweenClosed(
                                pos.offset(-200, -50, -200), pos.offset(200, 0, 200).atY(63))) {
                            // Any dark prismarine or sea lantern counts, including player-placed
                            // blocks.
                            if (level.getBlockState(checkPos).is(Blocks.DARK_PRISMARINE)
                                    || level.getBlockState(checkPos).is(Blocks.SEA_LANTERN)) {
                                nearMonument = true;
                                break;
                            }
                        }
                        // Kraken must be near a monument.
                        if (!nearMonument) return false;

                        // 1 in 800 of the attempts that pass every gate.
                        return random.nextInt(800) == 0;
                    }
                    return false;
                },
                RegisterSpawnPlacementsEvent.Operation.OR
        );

        // ═══════════════════════════════════════════════════════════════════
        //  SCORPION — Desert and badlands biomes only
        // ═══════════════════════════════════════════════════════════════════
        event.register(
                ModEntities.SCORPION.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> {
                    // Must be a desert-type biome
                    Holder<Biome> biome = level.getBiome(pos);
                    // These four biomes are the only ones that pass. Scorpions have no height or
                    // block checks.
                    boolean validBiome = biome.is(Biomes.DESERT)
                            || biome.is(Biomes.BADLANDS)
                            || biome.is(Biomes.ERODED_BADLANDS)
                            || biome.is(Biomes.WOODED_BADLANDS);
                    if (!validBiome) return false;
                    if (level instanceof ServerLevel sl) {
                        long time = sl.getDayTime() % 24000L;
                        // Night only
                        boolean isNight = time >= 13000 && time <= 23000;
                        if (!isNight) return false;
                        // Night is 13000–23000 inclusive, then a 1-in-120 roll.
                        return random.nextInt(120) == 0;
                    }
                    return false;
                },
                RegisterSpawnPlacementsEvent.Operation.OR
        );
    }
}
