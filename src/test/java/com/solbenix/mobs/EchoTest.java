/*
 * Checks the Echo. It strikes players within 5 blocks at a fixed cooldown, takes its name from an
 * origin player, and keeps its origin, lifetime and cooldown through NBT. When its lifetime runs
 * out it despawns, and on death it drops loot. Every echo is placed at block centres so that the
 * distances in the tests are exact.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.EchoEntity;
import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.ModItems;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

/** The Echo. */
class EchoTest {
    private final Host host = new Host();

    /**
     * A null origin leaves the echo with no origin player, which the drop test uses for its
     * control echo.
     */
    private EchoEntity echo(double x, String origin) {
        EchoEntity e = host.spawn(ModEntities.ECHO.get(), x, 64, 0.5);
        if (origin != null) e.setOriginPlayer(origin);
        return e;
    }

    /**
     * Counts only exact "noticed you" lines, one per strike on that player.
     */
    private static long lines(ServerPlayer p) {
        return Host.chat(p).stream().filter(l -> l.equals("§8The Echo noticed you.")).count();
    }

    @Test
    void strikesPlayersWithin5BlocksEvery60TicksAndIsNamedAfterItsOrigin() {
        EchoEntity e = echo(0.5, "EchoOrigin");
        ServerPlayer far = host.join("EchoFar", -6.5, 64, 0.5);
        // near is exactly 5 blocks away (5.5 - 0.5) and far is 7, so the test pins the strike
        // radius on both sides.
        ServerPlayer near = host.join("EchoNear", 5.5, 64, 0.5);
        assertEquals("§8EchoOrigin §7(Echo)", e.getCustomName().getString());
        host.tick(1);
        assertEquals(1, lines(near));
        // The first tick strikes at once: 20 - 8 = 12.
        assertEquals(12f, near.getHealth());
        host.tick(59);
        assertEquals(1, lines(near));
        // The second strike lands on the 60th tick after the first, not the 59th, and takes near
        // from 12 to 4.
        host.tick(1);
        assertEquals(2, lines(near));
        assertEquals(4f, near.getHealth());
        assertEquals(0, lines(far));
        assertEquals(20f, far.getHealth());
    }

    @Test
    void nbtKeepsOriginLifetimeAndStrikeCooldownAndItDespawnsAtTheEnd() {
        ServerPlayer p = host.join("EchoReload", 2.5, 64, 0.5);
        EchoEntity e = echo(0.5, "EchoSaved");
        host.tick(1);
        CompoundTag tag = e.saveWithoutId(new CompoundTag());
        e.discard();
        // Setting lifeTick to 23998 puts the copy two ticks from the end: it survives one tick and
        // is gone after the next.
        tag.putInt("lifeTick", 23998);
        EchoEntity copy = ModEntities.ECHO.get().create(host.level);
        copy.load(tag);
        host.level.addFreshEntity(copy);
        assertEquals("§8EchoSaved §7(Echo)", copy.getCustomName().getString());
        host.tick(1);
        assertTrue(host.level.getAllEntities().contains(copy));
        host.tick(1);
        assertFalse(host.level.getAllEntities().contains(copy));
        // The copy ticks twice without a new strike, so the cooldown saved after the first strike
        // carries over to it.
        assertEquals(1, lines(p));
    }

    @Test
    void deathDropsANamedNameTagAlwaysAndAFragmentSometimes() {
        for (int i = 0; i < 40; i++) echo(0.5, "EchoLooted").hurt(host.level.damageSources().generic(), 200);
        // An echo with no origin, far off at x=500, serves as the control.
        echo(500.5, null).hurt(host.level.damageSources().generic(), 200);
        List<ItemEntity> drops = host.level.getAllEntities().stream()
                .filter(x -> x instanceof ItemEntity).map(x -> (ItemEntity) x).toList();
        List<ItemEntity> tags = drops.stream().filter(d -> d.getItem().is(Items.NAME_TAG)).toList();
        long fragments = drops.stream().filter(d -> d.getItem().is(ModItems.ECHO_FRAGMENT.get())).count();
        // Exactly 40 tags, all near x=0, so every named echo drops one and the echo with no origin
        // drops none.
        assertEquals(40, tags.size());
        assertTrue(tags.stream().allMatch(t -> t.getX() < 1
                && t.getItem().getHoverName().getString().equals("§8EchoLooted §7(Corrupted)")));
        // Fragments are random; between 11 and 40 out of 40 deaths is accepted.
        assertTrue(fragments > 10 && fragments < 41, "fragments: " + fragments);
    }
}
