/*
 * Asks SpawnPlacements.checkSpawnRules about natural spawns of the Phoenix, Kraken and Scorpion at
 * fixed positions. Each test sets the biome, day time and nearby blocks, then flips one condition
 * at a time. rule picks a seed so the chance roll passes, leaving only the other conditions to
 * refuse. hits instead measures how often the roll passes on one shared random.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import com.solbenix.mobs.init.ModEntities;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The spawn rules ModBiomeSpawns registers, as the game asks them. */
class SpawnRulesTest {
    /**
     * Only the level of a new Host is kept; every change the tests make goes into it through set
     * and the setters.
     */
    private final ServerLevel level = new Host().level;

    // With a random whose first nextInt(gate) is 0, so only the rules can refuse.
    private boolean rule(EntityType<?> type, BlockPos pos, int gate) {
        // Searches upward from seed 0; with gates of 120, 500 or 800 this takes about that many
        // tries.
        long seed = 0;
        while (new Random(seed).nextInt(gate) != 0) seed++;
        return SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, RandomSource.create(seed));
    }

    /**
     * One random with fixed seed 99 is shared by every call, so the count repeats from run to run.
     * For example, 5000 calls at 1 in 500 expect about 10, and the tests accept 2 to 25.
     */
    private int hits(EntityType<?> type, BlockPos pos, int calls) {
        RandomSource random = RandomSource.create(99);
        int n = 0;
        for (int i = 0; i < calls; i++) if (SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, random)) n++;
        return n;
    }

    private void set(BlockPos pos, Block block) { level.setBlock(pos, block.defaultBlockState(), 3); }

    @Test
    void phoenixNeedsHeightPeaksDawnOrDuskAndLavaUnlessNether() {
        EntityType<?> phoenix = ModEntities.PHOENIX.get();
        BlockPos pos = new BlockPos(0, 180, 0);
        level.setBiome(Biomes.JAGGED_PEAKS);
        // 23500 is just before sunrise; with no lava nearby the Phoenix is still refused.
        level.setDayTime(23500);
        assertFalse(rule(phoenix, pos, 500));
        set(pos.offset(-30, -31, -30), Blocks.LAVA);
        assertFalse(rule(phoenix, pos, 500));
        set(pos.offset(-30, -30, -30), Blocks.LAVA);
        assertTrue(rule(phoenix, pos, 500));
        int n = hits(phoenix, pos, 5000);
        assertTrue(n >= 2 && n <= 25, "1 in 500: " + n);
        // One block lower, at y 179, is refused.
        assertFalse(rule(phoenix, pos.below(), 500));
        // 36500 is time 12500 on the second day, so the check uses the time within the day; noon,
        // 6000, is refused.
        level.setDayTime(24000 + 12500);
        assertTrue(rule(phoenix, pos, 500));
        level.setDayTime(6000);
        assertFalse(rule(phoenix, pos, 500));
        level.setDayTime(500);
        level.setBiome(Biomes.PLAINS);
        assertFalse(rule(phoenix, pos, 500));
        // In Nether Wastes the lava is removed and the height drops to 70, yet both spawns pass.
        level.setBiome(Biomes.NETHER_WASTES);
        set(pos.offset(-30, -30, -30), Blocks.AIR);
        assertTrue(rule(phoenix, pos, 500));
        assertTrue(rule(phoenix, new BlockPos(0, 70, 0), 500));
    }

    @Test
    void krakenNeedsDepthDeepOceanNightTwentyWaterAndAMonument() {
        EntityType<?> kraken = ModEntities.KRAKEN.get();
        // Water fills every block from y -19 to 1 above the spawn point.
        BlockPos pos = new BlockPos(0, -20, 0);
        level.setBiome(Biomes.DEEP_OCEAN);
        level.setDayTime(18000);
        for (int y = -19; y <= 1; y++) set(new BlockPos(0, y, 0), Blocks.WATER);
        assertFalse(rule(kraken, pos, 800));
        // The monument block sits 200 blocks away on x and z and 49 below the spawn point; dark
        // prismarine in its place also counts.
        BlockPos monument = new BlockPos(-200, -69, -200);
        set(monument, Blocks.SEA_LANTERN);
        assertTrue(rule(kraken, pos, 800));
        int n = hits(kraken, pos, 8000);
        assertTrue(n >= 2 && n <= 25, "1 in 800: " + n);
        assertFalse(rule(kraken, pos.above(), 800));
        set(monument, Blocks.DARK_PRISMARINE);
        assertTrue(rule(kraken, pos, 800));
        set(monument, Blocks.AIR);
        set(new BlockPos(-200, 60, -200), Blocks.SEA_LANTERN);
        assertTrue(rule(kraken, pos, 800));
        set(new BlockPos(0, 0, 0), Blocks.AIR);
        assertFalse(rule(kraken, pos, 800));
        set(new BlockPos(0, 0, 0), Blocks.WATER);
        // Noon, then plains at midnight, are each refused on their own.
        level.setDayTime(6000);
        assertFalse(rule(kraken, pos, 800));
        level.setDayTime(18000);
        level.setBiome(Biomes.PLAINS);
        assertFalse(rule(kraken, pos, 800));
    }

    @Test
    void scorpionNeedsDesertOrBadlandsAtNight() {
        EntityType<?> scorpion = ModEntities.SCORPION.get();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBiome(Biomes.DESERT);
        level.setDayTime(14000);
        // Desert at time 14000 passes; 1200 calls at 1 in 120 expect about 10 hits.
        assertTrue(rule(scorpion, pos, 120));
        int n = hits(scorpion, pos, 1200);
        assertTrue(n >= 2 && n <= 25, "1 in 120: " + n);
        level.setDayTime(6000);
        assertFalse(rule(scorpion, pos, 120));
        level.setDayTime(14000);
        level.setBiome(Biomes.PLAINS);
        assertFalse(rule(scorpion, pos, 120));
        // Wooded badlands counts like desert, while plains does not.
        level.setBiome(Biomes.WOODED_BADLANDS);
        assertTrue(rule(scorpion, pos, 120));
    }
}
