/*
 * Checks the Scorpion's burrowing, emerging, sting, spit and claw attacks and its kill rewards by
 * spawning scorpions at chosen x positions on the z 0.5 line. The scorpions are placed far apart
 * so each one only reaches the target it was given. Time moves only through host.tick.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.custom.ScorpionEntity;
import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.ModItems;
import com.solbenix.mobs.init.MythicalLootHandler;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;

/** The Scorpion. */
class ScorpionTest {
    private final Host host = new Host();

    /**
     * Every scorpion stands at y 64 on the z 0.5 line, so x alone sets the distances between them.
     */
    private ScorpionEntity scorpion(double x) { return host.spawn(ModEntities.SCORPION.get(), x, 64, 0.5); }

    /**
     * Only chitin entities within two blocks of e's box are counted, so drops from another
     * scorpion elsewhere are not included.
     */
    private long chitinNear(Entity e) {
        return host.level.getEntitiesOfClass(ItemEntity.class, e.getBoundingBox().inflate(2)).stream()
                .filter(i -> i.getItem().is(ModItems.SCORPION_CHITIN.get())).count();
    }

    @Test
    void burrowsOnlyOnSandAndEmergesStunningNearPlayers() {
        ScorpionEntity s = scorpion(0.5);
        ServerPlayer target = host.join("ScorpionPrey", 30.5, 64, 0.5);
        ServerPlayer near = host.join("ScorpionNear", 5.5, 64, 0.5);
        s.setTarget(target);
        // With no sand under it, the scorpion stays visible for all 1000 ticks, even with a target
        // 30 blocks away.
        for (int i = 0; i < 1000; i++) {
            host.tick(1);
            assertFalse(s.isInvisible());
        }
        // The block under the scorpion becomes sand; the loop then ticks until it turns invisible,
        // giving up after 4000 ticks.
        host.level.setBlock(new BlockPos(0, 63, 0), Blocks.SAND.defaultBlockState(), 3);
        for (int i = 0; i < 4000 && !s.isInvisible(); i++) host.tick(1);
        assertTrue(s.isInvisible());
        assertTrue(s.isNoGravity());
        // The burrowed state is saved under Burrowed and must survive a load into a fresh entity.
        CompoundTag tag = s.saveWithoutId(new CompoundTag());
        assertTrue(tag.getBoolean("Burrowed"));
        ScorpionEntity copy = ModEntities.SCORPION.get().create(host.level);
        copy.load(tag);
        assertTrue(copy.saveWithoutId(new CompoundTag()).getBoolean("Burrowed"));

        // It stays hidden for 58 more ticks and emerges on the 59th. The player 5 blocks away
        // drops from 20 to 12 health and gets slowness amplifier 2 and nausea.
        host.tick(58);
        assertTrue(s.isInvisible());
        assertEquals(20f, near.getHealth());
        host.tick(1);
        assertFalse(s.isInvisible());
        assertEquals(12f, near.getHealth());
        assertEquals(2, near.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(near.hasEffect(MobEffects.CONFUSION));
    }

    @Test
    void stingsCloseTargetsAndSpitsAPoisonCloudBetween4And20Blocks() {
        // The three target distances pick one attack each: 3 blocks gives a sting, 10 blocks a
        // spit, and 25 blocks is past 20, so nothing happens. That is why there is exactly one
        // cloud.
        ScorpionEntity close = scorpion(0.5), mid = scorpion(100.5), away = scorpion(200.5);
        ScorpionEntity victim = scorpion(3.5);
        close.setTarget(victim);
        mid.setTarget(scorpion(110.5));
        away.setTarget(scorpion(225.5));
        host.tick(1);
        assertEquals(440f, victim.getHealth());
        assertEquals(2, victim.getEffect(MobEffects.POISON).getAmplifier());
        assertTrue(victim.hasEffect(MobEffects.WEAKNESS));
        var clouds = host.level.getEntitiesOfClass(AreaEffectCloud.class, close.getBoundingBox().inflate(500));
        assertEquals(1, clouds.size());
        // The cloud appears at the target's x, 110.5, not at the spitter's x, and mid owns it.
        assertEquals(110.5, clouds.get(0).getX());
        assertSame(mid, clouds.get(0).getOwner());
        assertEquals(MobEffects.POISON, clouds.get(0).getEffects().get(0).getEffect());
        // The victim keeps 440 health through the next 99 ticks and loses 10 more on the 100th.
        host.tick(99);
        assertEquals(440f, victim.getHealth());
        host.tick(1);
        assertEquals(430f, victim.getHealth());
    }

    @Test
    void clawPoisonsAndAPlayerKillHandsOutChitin() {
        ServerPlayer p = host.join("ScorpionHunter", 1.5, 64, 0.5);
        ScorpionEntity s = scorpion(0.5), other = scorpion(300.5);
        // The claw takes the player from 20 to 6 health and adds 120 ticks of poison.
        assertTrue(s.doHurtTarget(p));
        assertEquals(6f, p.getHealth());
        assertEquals(120, p.getEffect(MobEffects.POISON).getDuration());

        // A death caused by generic damage, with no player involved, drops no chitin.
        other.hurt(host.level.damageSources().generic(), 1000);
        assertEquals(0, chitinNear(other));
        // At 1 health a single player attack kills. It must drop one to three chitin, send both
        // messages and record one kill under the player's UUID.
        s.setHealth(1);
        p.attack(s);
        assertTrue(chitinNear(s) >= 1 && chitinNear(s) <= 3);
        assertTrue(Host.said(p, "You slew a Desert Scorpion! Total kills: §d1"));
        assertTrue(Host.said(p, "ScorpionHunter §7has slain a §5 Scorpion"));
        assertEquals(1, MythicalLootHandler.getScorpionKills().get(p.getUUID()));
    }
}
