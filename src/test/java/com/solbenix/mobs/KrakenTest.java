/*
 * Drives the Kraken through a shared Host world: each test spawns it at (0.5, 64, 0.5), places
 * players, blocks or other mobs around it, advances ticks, and asserts on chat, effects, blocks,
 * attributes and saved NBT. Its max health is 2100, so the damage totals are chosen against the
 * half and 30 percent marks. Reload checks copy state with saveWithoutId into a freshly created
 * entity, because a loaded Kraken must keep what the live one had.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;
import com.solbenix.mobs.init.ModEntities;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The Kraken, and the tidal surge it triggers. */
class KrakenTest {
    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * Host.
     */
    private final Host host = new Host();

    /**
     * Spawns at the centre of block (0, 64, 0), so distances in the tests are measured from x 0.5
     * and z 0.5.
     */
    private KrakenEntity kraken() { return host.spawn(ModEntities.KRAKEN.get(), 0.5, 64, 0.5); }

    private Block block(int x, int y, int z) { return host.level.getBlockState(new BlockPos(x, y, z)).getBlock(); }

    @Test
    void arrivesWarningNearPlayersAndShowsHealthOnItsBossBar() throws Exception {
        // Near stands 144.5 blocks from the Kraken and far 159.5, so the warning and Darkness
        // reach one and not the other.
        ServerPlayer near = host.join("KrakenNear", 145, 64, 0);
        ServerPlayer far = host.join("KrakenFar", 160, 64, 0);
        KrakenEntity k = kraken();
        assertTrue(Host.chat(near).contains("§4§l☠ Something ancient stirs in the deep below... ☠"));
        assertTrue(near.hasEffect(MobEffects.DARKNESS));
        assertTrue(Host.chat(far).isEmpty());
        assertFalse(far.hasEffect(MobEffects.DARKNESS));
        assertTrue(Host.bossBar(k).getPlayers().contains(near));
        // 525 of 2100 leaves 1575, and 1575 / 2100 = 0.75 is what the bar shows one tick later.
        k.hurt(host.level.damageSources().generic(), 525);
        host.tick(1);
        assertEquals(0.75f, Host.bossBar(k).getProgress(), 1e-4);
        // The reloaded copy joins the world as a fresh entity; the count of one warning line shows
        // a loaded Kraken does not announce again.
        KrakenEntity reloaded = ModEntities.KRAKEN.get().create(host.level);
        reloaded.load(k.saveWithoutId(new CompoundTag()));
        k.discard();
        host.level.addFreshEntity(reloaded);
        assertEquals(1, Host.chat(near).stream().filter(l -> l.contains("Something ancient stirs")).count());
    }

    @Test
    void smashesBoatsAndBreaksNearbyWoodEvery40Ticks() {
        KrakenEntity k = kraken();
        Boat boat = host.spawn(EntityType.BOAT, 6, 64, 0);
        ServerPlayer sailor = host.join("KrakenSailor", 6, 64, 0);
        sailor.startRiding(boat);
        // Two wood blocks a few blocks away, a stone among them and planks 12 blocks out test both
        // the reach and the wood-only rule.
        host.level.setBlock(new BlockPos(3, 65, 0), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        host.level.setBlock(new BlockPos(-3, 64, 2), Blocks.OAK_LOG.defaultBlockState(), 3);
        host.level.setBlock(new BlockPos(2, 64, 2), Blocks.STONE.defaultBlockState(), 3);
        host.level.setBlock(new BlockPos(12, 64, 0), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        // Nothing has happened after 39 ticks; the smash lands on exactly the 40th.
        host.tick(39);
        assertTrue(boat.isAlive());
        assertEquals(Blocks.OAK_PLANKS, block(3, 65, 0));
        host.tick(1);
        assertTrue(boat.isRemoved());
        assertNull(sailor.getVehicle());
        assertEquals(Blocks.AIR, block(3, 65, 0));
        assertEquals(Blocks.AIR, block(-3, 64, 2));
        assertEquals(Blocks.STONE, block(2, 64, 2));
        // The block beneath the Kraken is left alone as well.
        assertEquals(Blocks.STONE, block(0, 63, 0));
        assertEquals(Blocks.OAK_PLANKS, block(12, 64, 0));
        assertTrue(k.isAlive());
    }

    @Test
    void enragesOnceUnderHalfHealthAndKeepsItThroughNbt() {
        ServerPlayer p = host.join("KrakenEnrage", 30, 64, 0);
        KrakenEntity k = kraken();
        // 1000 leaves 1100 of 2100, just over half, so no rage yet; the next 100 leaves 1000,
        // about 0.476, which crosses the line.
        k.hurt(host.level.damageSources().generic(), 1000);
        host.tick(1);
        assertFalse(Host.said(p, "ENRAGES"));
        k.hurt(host.level.damageSources().generic(), 100);
        host.tick(2);
        // Exactly one line over two ticks shows the rage fires once, not on every tick spent under
        // half.
        assertEquals(1, Host.chat(p).stream().filter(l -> l.equals("§4§lThe Kraken ENRAGES!")).count());
        // Enraging rewrites the base values themselves, which is why the copy loaded from NBT
        // reads the same numbers.
        assertEquals(0.45, k.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        assertEquals(30.0, k.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue());
        KrakenEntity copy = ModEntities.KRAKEN.get().create(host.level);
        copy.load(k.saveWithoutId(new CompoundTag()));
        assertEquals(0.45, copy.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        assertEquals(30.0, copy.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue());
        assertEquals(1000f, copy.getHealth());
    }

    @Test
    void under30PercentHealthItStartsTheTidalSurge() {
        ServerPlayer p = host.join("KrakenSurge", 10, 64, 0);
        host.level.setBlock(new BlockPos(20, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        KrakenEntity k = kraken();
        // 1400 leaves 700, a third of 2100 and above 30 percent; the next 100 leaves 600, about
        // 0.286, which starts the surge.
        k.hurt(host.level.damageSources().generic(), 1400);
        host.tick(1);
        // This spot 25 blocks out is air before the surge and water after; 31 out stays air, and
        // the stone placed 20 out is not replaced.
        assertEquals(Blocks.AIR, block(0, 65, 25));
        k.hurt(host.level.damageSources().generic(), 100);
        host.tick(1);
        assertTrue(Host.said(p, "TIDAL SURGE!"));
        assertEquals(Blocks.WATER, block(0, 65, 25));
        assertEquals(Blocks.AIR, block(0, 65, 31));
        assertEquals(Blocks.STONE, block(20, 65, 0));
    }

    @Test
    void killedOutrightItLeavesAfter20TicksAndFloodsNoMoreOnceTheSurgeRecedes() {
        KrakenEntity k = kraken();
        // An outright kill skips the surge threshold on the way down; the entity stays listed for
        // 19 ticks and is gone on the 20th.
        k.hurt(host.level.damageSources().generic(), 1e6f);
        host.tick(19);
        assertTrue(host.level.getAllEntities().contains(k));
        host.tick(1);
        assertFalse(host.level.getAllEntities().contains(k));
        // Even 2400 ticks later the surge spot is still air.
        host.tick(2400);
        assertEquals(Blocks.AIR, block(0, 65, 25));
    }

    @Test
    void withATargetItWavesInksAndPullsAndItsGrabBlindsAndSlows() {
        KrakenEntity k = kraken();
        ServerPlayer p = host.join("KrakenPulled", 5.5, 64, 0.5);
        ServerPlayer grabbed = host.join("KrakenGrabbed", 40.5, 64, 0.5);
        // The scorpion stands 11 blocks on the side away from the player and serves as the
        // bystander for the wave.
        ScorpionEntity bystander = host.spawn(ModEntities.SCORPION.get(), -10.5, 64, 0.5);
        host.tick(1);
        // Without a target, a tick brings no blindness and no damage.
        assertFalse(p.hasEffect(MobEffects.BLINDNESS));
        assertEquals(bystander.getMaxHealth(), bystander.getHealth());

        // Setting a target is what starts the wave, ink and pull in the next tick.
        k.setTarget(p);
        host.tick(1);
        // The wave deals 10 damage, lifts by exactly 1.0, pushes toward negative x, away from the
        // Kraken, and applies Slowness at amplifier 1.
        assertEquals(bystander.getMaxHealth() - 10, bystander.getHealth());
        assertEquals(1.0, bystander.getDeltaMovement().y);
        assertTrue(bystander.getDeltaMovement().x < 0);
        assertEquals(1, bystander.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(p.hasEffect(MobEffects.BLINDNESS));
        assertTrue(p.hasEffect(MobEffects.CONFUSION));
        assertTrue(Host.chat(p).contains("§5The Kraken tears reality around you!"));
        // The pulled player ends at y 65 and off x 5.5.
        assertEquals(65.0, p.getY());
        assertNotEquals(5.5, p.getX());
        host.tick(1);
        // A second tick does not hit the scorpion again.
        assertEquals(bystander.getMaxHealth() - 10, bystander.getHealth());

        // A direct grab on a player 40 blocks out leaves 2 health, blinds, slows at amplifier 2
        // and drags them toward the Kraken along negative x.
        assertTrue(k.doHurtTarget(grabbed));
        assertEquals(2f, grabbed.getHealth());
        assertTrue(grabbed.hasEffect(MobEffects.BLINDNESS));
        assertEquals(2, grabbed.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(grabbed.getDeltaMovement().x < 0);
    }
}
