/*
 * Runs the eclipse, the tidal surge, the Phoenix's fire and the scorpion sandstorm by ticking a
 * Host and checking effects, blocks, chat, packets and spawned entities. luckyTick seeds the
 * overworld random before a single tick so that the eclipse roll in that tick comes up. Tick
 * counts in each test add up, so later waits are measured from the earlier ones.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;
import com.solbenix.mobs.init.EclipseEvent;
import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.TidalSurge;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** The eclipse, the tidal surge, the phoenix wildfire and the scorpion sandstorm. */
class WorldEventsTest {
    private final Host host = new Host();

    private void set(BlockPos pos, Block block) { host.level.setBlock(pos, block.defaultBlockState(), 3); }

    private boolean is(BlockPos pos, Block block) { return host.level.getBlockState(pos).is(block); }

    private int count(Class<? extends Entity> type) {
        // Counts entities of type in a box from -500 to 500 on x and z and from y -100 to 400 of
        // the host level.
        return host.level.getEntitiesOfClass(type, new AABB(-500, -100, -500, 500, 400, 500)).size();
    }

    // A tick whose eclipse roll (overworld random, 1 in 72000) comes up.
    private static void luckyTick(Host h) {
        long seed = 0;
        while (new Random(seed).nextInt(72000) != 0) seed++;
        // The random is seeded just before the single tick, so no earlier tick uses up draws from
        // the chosen seed.
        h.level.random.setSeed(seed);
        h.tick(1);
    }

    @Test
    void eclipseNeedsTwoPlayersAfterTick12000AndRunsItsCourse() {
        // Two players are present, but 11999 ticks plus the lucky tick only reach tick 12000, and
        // the eclipse does not start.
        Host early = new Host();
        early.join("EclipseEarlyA", 0, 64, 0);
        early.join("EclipseEarlyB", 0, 64, 0);
        early.tick(11999);
        luckyTick(early);
        assertFalse(EclipseEvent.isEclipseActive());

        ServerPlayer a = host.join("EclipseA", 0.5, 64, 0.5);
        // At tick 12001 the time gate has passed, but with one player online the eclipse still
        // does not start.
        host.tick(12000);
        luckyTick(host);
        assertFalse(EclipseEvent.isEclipseActive());
        ServerPlayer b = host.join("EclipseB", 20.5, 64, 0.5);
        luckyTick(host);
        assertTrue(EclipseEvent.isEclipseActive());
        // The start sets the day time to 18000 and sends thunder level 1 to players.
        assertEquals(18000, host.level.getDayTime());
        assertTrue(Host.said(b, "an Eclipse has begun"));
        assertTrue(a.connection.getSent().contains(
                new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, 1f)));

        // Blindness and darkness arrive on the 99th tick after the starting tick.
        host.tick(98);
        assertFalse(a.hasEffect(MobEffects.BLINDNESS));
        host.tick(1);
        assertTrue(a.hasEffect(MobEffects.BLINDNESS) && b.hasEffect(MobEffects.DARKNESS));
        host.server.getPlayerList().placeNewPlayer(new ServerPlayer(new ServerLevel(host.server, Level.NETHER, 0), "EclipseNether"));

        // The beasts spawn 5900 ticks later, two of each kind counted in the overworld box.
        host.tick(5899);
        assertEquals(0, count(PhoenixEntity.class));
        host.tick(1);
        assertEquals(2, count(PhoenixEntity.class));
        assertEquals(2, count(GriffinEntity.class));
        assertEquals(2, count(KrakenEntity.class));
        assertEquals(2, count(ScorpionEntity.class));
        assertTrue(Host.said(a, "The mythical beasts have awakened!"));

        // The eclipse ends on the 6000th tick after that. The day time returns to 6000, and each
        // player gets three named amethyst shards and a stack of two experience bottles.
        host.tick(5999);
        assertTrue(EclipseEvent.isEclipseActive());
        host.tick(1);
        assertFalse(EclipseEvent.isEclipseActive());
        assertEquals(6000, host.level.getDayTime());
        assertTrue(Host.said(b, "The eclipse has passed"));
        ItemStack shards = b.getInventory().items.stream().filter(s -> s.is(Items.AMETHYST_SHARD)).findFirst().orElseThrow();
        assertEquals(3, shards.getCount());
        assertEquals("§d§lEclipse Shard", shards.getHoverName().getString());
        assertTrue(b.getInventory().items.stream().anyMatch(s -> s.is(Items.EXPERIENCE_BOTTLE) && s.getCount() == 2));
    }

    @Test
    void tidalSurgeFloodsAirOnceAndTakesOnlyItsOwnWaterBack() {
        ServerPlayer player = host.join("SurgeWitness", 0.5, 64, 0.5);
        BlockPos center = new BlockPos(0, 66, 0), stone = new BlockPos(5, 65, 5), pool = new BlockPos(3, 64, 3);
        set(stone, Blocks.STONE);
        set(pool, Blocks.WATER);
        // The surge around 0,66,0 fills air out to 30 blocks and up to y 68, but not at 31 or at y
        // 69. It leaves stone and the ground at y 63 in place.
        TidalSurge.triggerSurge(host.level, center);
        assertTrue(is(new BlockPos(0, 64, 0), Blocks.WATER) && is(new BlockPos(30, 68, 0), Blocks.WATER));
        assertTrue(host.level.getBlockState(new BlockPos(31, 64, 0)).isAir());
        assertTrue(host.level.getBlockState(new BlockPos(0, 69, 0)).isAir());
        assertTrue(is(stone, Blocks.STONE) && is(new BlockPos(0, 63, 0), Blocks.STONE));
        assertTrue(Host.said(player, "TIDAL SURGE!"));

        // A second surge triggered while the first is active floods nothing.
        TidalSurge.triggerSurge(host.level, new BlockPos(100, 66, 0));
        assertTrue(host.level.getBlockState(new BlockPos(100, 64, 0)).isAir());
        // Planks placed inside the flooded area replace the surge water.
        BlockPos built = new BlockPos(1, 64, 1);
        set(built, Blocks.OAK_PLANKS);

        // The water recedes on the 2400th tick. Only surge water is removed; the earlier pool, the
        // planks and the stone remain.
        host.tick(2399);
        assertTrue(is(new BlockPos(0, 64, 0), Blocks.WATER));
        host.tick(1);
        assertTrue(host.level.getBlockState(new BlockPos(0, 64, 0)).isAir());
        assertTrue(host.level.getBlockState(new BlockPos(30, 68, 0)).isAir());
        assertTrue(is(pool, Blocks.WATER) && is(built, Blocks.OAK_PLANKS) && is(stone, Blocks.STONE));
        assertTrue(Host.said(player, "The tidal surge recedes"));
    }

    @Test
    void phoenixSetsLeavesAndLogsBelowItOnFireButNeverStone() {
        host.spawn(ModEntities.PHOENIX.get(), 0.5, 200, 0.5);
        Block[] rows = {Blocks.OAK_LEAVES, Blocks.OAK_LOG, Blocks.STONE};
        // Under the Phoenix at y 199, the dx = -1 column is leaves, dx = 0 is logs and dx = 1 is
        // stone; fire is checked in the air above each.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) set(new BlockPos(dx, 199, dz), rows[dx + 1]);
        // No fire appears in the first 59 ticks; by tick 1200, fire must have appeared above some
        // leaves and some logs.
        host.tick(59);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) assertFalse(is(new BlockPos(dx, 200, dz), Blocks.FIRE));
        host.tick(1141);
        int[] fires = new int[3];
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) if (is(new BlockPos(dx, 200, dz), Blocks.FIRE)) fires[dx + 1]++;
        assertTrue(fires[0] > 0 && fires[1] > 0, "leaves and logs burn");
        assertEquals(0, fires[2], "stone never");
    }

    @Test
    void scorpionsRaiseASandstormInDesertAndBadlandsOnly() {
        host.level.setBiome(Biomes.DESERT);
        host.spawn(ModEntities.SCORPION.get(), 0.5, 64, 0.5);
        // The near player is 14 blocks from the scorpion and the far one is 25.
        ServerPlayer near = host.join("SandstormNear", 14.5, 64, 0.5), far = host.join("SandstormFar", 25.5, 64, 0.5);
        host.tick(40);
        assertTrue(near.hasEffect(MobEffects.BLINDNESS));
        // After 40 ticks the near player has blindness and slowness amplifier 1, and cloud
        // particles have been sent; the far player has neither effect.
        assertEquals(1, near.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(host.level.getParticles().contains(ParticleTypes.CLOUD));
        assertFalse(far.hasEffect(MobEffects.BLINDNESS) || far.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));

        // Effects are cleared so that only a new sandstorm can bring them back: none in plains,
        // both again in eroded badlands.
        near.removeEffect(MobEffects.BLINDNESS);
        near.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
        host.level.setBiome(Biomes.PLAINS);
        host.tick(40);
        assertFalse(near.hasEffect(MobEffects.BLINDNESS) || near.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        host.level.setBiome(Biomes.ERODED_BADLANDS);
        host.tick(40);
        assertTrue(near.hasEffect(MobEffects.BLINDNESS) && near.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }
}
