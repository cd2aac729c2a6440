/*
 * Exercises the Muggar visitor and MuggarSpawnHandler in a shared Host world. The Muggar paths
 * toward the nearest eligible player, warns at close range, robs after a stalk timer, then flees
 * and despawns on a later countdown; the handler places one near a player after a long wait and
 * holds off while another exists. Tests advance ticks and read chat, inventory slots, the
 * pmb_coins persistent int and the navigation destination. The mug, reload and muggars helpers
 * shortcut the stalk timer, round-trip NBT and count Muggars near the origin.
 */
package com.solbenix.mobs;

import static com.solbenix.mobs.Host.chat;
import static com.solbenix.mobs.Host.said;
import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.TheMuggarEntity;
import com.solbenix.mobs.event.MuggarSpawnHandler;
import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/** The Muggar and MuggarSpawnHandler. */
class MuggarTest {
    private final Host host = new Host();

    @BeforeEach
    @AfterEach
    void resetSpawner() { MuggarSpawnHandler.onVisitorDeparted(); }

    @Test
    void muggarStalksWarnsMugsFleesAndDeparts() {
        ServerPlayer p = host.join("MuggarVictim", 0.5, 64, 0.5);
        p.getInventory().setItem(5, new ItemStack(ModItems.PHOENIX_FEATHER.get(), 3));
        // Starts 20 blocks east; after one tick its path already ends at the player's position.
        TheMuggarEntity m = muggar(20.5, 0.5);
        host.tick(1);
        assertEquals(p.position().toString(), dest(m));
        // Moved to 2 blocks away, inside mugging range.
        m.moveTo(2.5, 64, 0.5);
        // After 131 ticks only the warning has been said; the theft lands within the next 31.
        host.tick(130);
        assertTrue(said(p, "\"Don't move.\""));
        assertFalse(said(p, "Taken:"));
        host.tick(31);
        assertTrue(said(p, "Taken: §e3x "));
        assertTrue(p.getInventory().getItem(5).isEmpty());
        // Counting from the end of the 31-tick step, it is still present after 299 ticks and
        // removed on the 300th.
        host.tick(299);
        assertFalse(m.isRemoved());
        host.tick(1);
        assertTrue(m.isRemoved());
        // The departure line may begin in any of three ways, so the match accepts each.
        assertTrue(last(p).matches("§4§l\\[(The Muggar is gone|The rift closes|He came).*"), last(p));
    }

    @Test
    void stalksNearestNonCreativePlayerWithin56MugsOnlyWithin4AndFlees() {
        // The builder stands closest, 3 blocks away, but has instabuild, so the Muggar picks near
        // at 10 blocks; far, at 20, is in range but not nearest.
        ServerPlayer builder = host.join("MuggarBuilder", 3.5, 64, 0.5);
        builder.getAbilities().instabuild = true;
        ServerPlayer near = host.join("MuggarNear", 0.5, 64, 10.5);
        ServerPlayer far = host.join("MuggarFar", 0.5, 64, -19.5);
        TheMuggarEntity m = muggar(0.5, 0.5);
        host.tick(1);
        assertEquals(near.position().toString(), dest(m));
        // 6 blocks from near is close enough to warn but beyond the 4-block mugging range, so 200
        // ticks bring only the one warning line.
        m.moveTo(0.5, 64, 4.5);
        host.tick(200);
        assertEquals(List.of("§4§l[The Muggar] §r§c§o\"Don't move.\""), chat(near));
        // Now 2 blocks off; near carries nothing and has no coin key, so comes out holding 1 coin.
        m.moveTo(0.5, 64, 8.5);
        host.tick(2);
        assertEquals(1, coins(near));
        // Other players are told whom it checked.
        assertTrue(said(far, "checked MuggarNear. Found nothing"));
        host.tick(1);
        // Worked flee target: the Muggar at z 8.5, near at z 10.5, so it heads 16 blocks the other
        // way, to z -7.5.
        assertEquals("(0.5, 64.0, -7.5)", dest(m));
        assertTrue(chat(builder).stream().noneMatch(l -> l.contains("Don't move")));
        // A second Muggar 57 blocks from the nearest player, beyond 56, gets no destination.
        TheMuggarEntity lone = muggar(1000.5, 0.5);
        host.join("MuggarDistant", 1057.5, 64, 0.5);
        host.tick(1);
        assertEquals("none", dest(lone));
        // 300 ticks after the empty-handed mug the first Muggar leaves with a found-nothing style
        // line.
        host.tick(300);
        assertTrue(last(near).matches("§8§o\\[(The Muggar found nothing|The rift seals).*"), last(near));
    }

    @Test
    void stealsOneToThreeStealableStacksNeverSlotZeroArmourOrSwords() {
        ServerPlayer p = host.join("MuggarRich", 0.5, 64, 0.5);
        Inventory inv = p.getInventory();
        Set<Integer> counts = new HashSet<>();
        // Fifteen runs, since how many stacks it takes is random; the set of counts must hold more
        // than one value.
        for (int run = 0; run < 15; run++) {
            ItemStack first = new ItemStack(ModItems.PHOENIX_FEATHER.get());
            ItemStack helmet = new ItemStack(ModItems.SCORPION_HELMET.get());
            ItemStack blade = new ItemStack(ModItems.PHOENIX_BLADE.get());
            ItemStack worn = new ItemStack(ModItems.SCORPION_CHESTPLATE.get());
            inv.setItem(0, first);
            inv.setItem(1, helmet);
            inv.setItem(2, blade);
            // Slot 38 is a worn armour slot; the helmet in slot 1 is not worn, and both must stay.
            inv.setItem(38, worn);
            // Five stealable ink stacks in slots 10 to 14; the number emptied is the number taken.
            for (int s = 10; s < 15; s++) inv.setItem(s, new ItemStack(ModItems.KRAKEN_INK.get()));
            mug(p);
            int taken = 0;
            for (int s = 10; s < 15; s++) if (inv.getItem(s).isEmpty()) taken++;
            assertTrue(taken >= 1 && taken <= 3, "took " + taken);
            counts.add(taken);
            // assertSame checks that the very same stack objects are still in place.
            assertSame(first, inv.getItem(0));
            assertSame(helmet, inv.getItem(1));
            assertSame(blade, inv.getItem(2));
            assertSame(worn, inv.getItem(38));
        }
        assertTrue(counts.size() > 1, "always took " + counts);
        assertTrue(said(p, "Taken: §e1x "));
    }

    @Test
    void withNothingStealableTakesTenToFiftyCoinsOrGivesABrokePlayerOne() {
        ServerPlayer rich = host.join("MuggarCoins", 0.5, 64, 0.5);
        // The only stacks are in slot 0, a blade and a worn helmet in slot 39, none stealable, so
        // it goes for coins.
        rich.getInventory().setItem(0, new ItemStack(ModItems.PHOENIX_FEATHER.get()));
        rich.getInventory().setItem(1, new ItemStack(ModItems.PHOENIX_BLADE.get()));
        rich.getInventory().setItem(39, new ItemStack(ModItems.SCORPION_HELMET.get()));
        // 1000 coins leave room for eight takes of up to 50 each.
        rich.getPersistentData().putInt("pmb_coins", 1000);
        for (int run = 0; run < 8; run++) {
            int before = coins(rich);
            mug(rich);
            int taken = before - coins(rich);
            assertTrue(taken >= 10 && taken <= 50, "took " + taken);
            // The take line is second to last because another line follows it.
            assertEquals("§cTaken: §e" + taken + " PMB Coins", chat(rich).get(chat(rich).size() - 2));
        }
        assertFalse(rich.getInventory().getItem(1).isEmpty());
        // Victims stand 300 blocks apart so each mug spawns next to only its own target.
        ServerPlayer ten = host.join("MuggarTen", 300.5, 64, 0.5);
        // At exactly 10 the whole balance goes; 9 is below the smallest take and instead earns one
        // coin plus a dropped gold nugget.
        ten.getPersistentData().putInt("pmb_coins", 10);
        mug(ten);
        assertEquals(0, coins(ten));
        assertTrue(said(ten, "Taken: §e10 PMB Coins"));
        ServerPlayer broke = host.join("MuggarBroke", 600.5, 64, 0.5);
        broke.getPersistentData().putInt("pmb_coins", 9);
        mug(broke);
        assertEquals(10, coins(broke));
        assertTrue(said(broke, "A single coin lands at your feet."));
        List<ItemEntity> drops = host.level.getEntitiesOfClass(ItemEntity.class, broke.getBoundingBox().inflate(3));
        assertEquals(1, drops.size());
        assertSame(Items.GOLD_NUGGET, drops.get(0).getItem().getItem());
    }

    @Test
    void invulnerableAndRepliesToPlayers() {
        ServerPlayer p = host.join("MuggarPuncher", 0.5, 64, 0.5);
        TheMuggarEntity m = muggar(1.5, 0.5);
        // A player hit and a plain 100-damage hurt both do nothing, and the chat holds only one
        // reply.
        p.attack(m);
        assertFalse(m.hurt(host.level.damageSources().generic(), 100));
        assertEquals(m.getMaxHealth(), m.getHealth());
        assertFalse(m.isRemoved());
        assertEquals(List.of("§8[The Muggar] §c\"You can't touch me.\""), chat(p));
    }

    @Test
    void savedStateTimersAndMuggedPlayersSurviveReload() {
        ServerPlayer p = host.join("MuggarSaved", 0.5, 64, 0.5);
        p.getInventory().setItem(4, new ItemStack(ModItems.GRIFFIN_TALON.get()));
        TheMuggarEntity m = muggar(2.5, 0.5);
        // Reloading mid-stalk at tick 130 keeps the timer, so the theft still lands in the next 31
        // ticks.
        host.tick(130);
        m = reload(m, null);
        host.tick(31);
        assertTrue(said(p, "Taken:"));
        host.tick(100);
        // Reloading 100 ticks after the theft keeps the departure countdown: 100 plus 199 is not
        // yet enough, one more tick is.
        m = reload(m, null);
        host.tick(199);
        assertFalse(m.isRemoved());
        host.tick(1);
        assertTrue(m.isRemoved());
        assertTrue(last(p).matches("§4§l\\[(The Muggar is gone|The rift closes|He came).*"), last(p));
        p.getInventory().setItem(4, new ItemStack(ModItems.GRIFFIN_TALON.get()));
        int lines = chat(p).size();
        // Forcing the state back to STALKING after departure: the player it already mugged is not
        // robbed again, hears nothing new and gets no path.
        TheMuggarEntity again = reload(m, "STALKING");
        host.tick(20);
        assertFalse(p.getInventory().getItem(4).isEmpty());
        assertEquals(lines, chat(p).size());
        assertEquals("none", dest(again));
    }

    @Test
    void spawnHandlerSpawnsNearAPlayerAnnouncesAndWaitsForDeparture() {
        ServerPlayer p = host.join("MuggarHost", 0.5, 64, 0.5);
        p.getAbilities().instabuild = true;
        // With one instabuild player online nothing spawns in the first 71999 ticks; the 72000th
        // brings exactly one.
        host.tick(71999);
        assertTrue(muggars().isEmpty());
        host.tick(1);
        TheMuggarEntity m = muggars().get(0);
        assertEquals(1, muggars().size());
        // It lands within 33 blocks on each horizontal axis, at y 64, on a solid block.
        assertTrue(Math.abs(m.getX()) <= 33 && Math.abs(m.getZ()) <= 33);
        assertEquals(64, m.blockPosition().getY());
        assertTrue(host.level.getBlockState(m.blockPosition().below()).isSolid());
        assertTrue(last(p).matches("§8§o\\[(Something slipped|The air smells|A shimmer|The timeline).*"), last(p));
        // The instabuild player is never stalked, so 12001 ticks later it has left with a
        // found-nothing line.
        host.tick(12001);
        assertTrue(m.isRemoved());
        assertTrue(last(p).matches("§8§o\\[(The Muggar found nothing|The rift seals).*"), last(p));
        // 71000 ticks after that is still too early for another spawn.
        host.tick(71000);
        assertTrue(muggars().isEmpty());
        // This Muggar sits far outside the box muggars checks; after 1500 more ticks, over 72000
        // since the departure, none spawns near the player while it lives.
        TheMuggarEntity summoned = muggar(40000.5, 5.5);
        host.tick(1500);
        assertTrue(muggars().isEmpty() && !summoned.isRemoved());
        host.level.getAllEntities().remove(summoned); // its chunk unloads: not loaded, yet still there
        // Still none 200 ticks after it drops out of the level's entity list.
        host.tick(200);
        assertTrue(muggars().isEmpty());
    }

    private TheMuggarEntity muggar(double x, double z) {
        return host.spawn(ModEntities.THE_MUGGAR.get(), x, 64, z);
    }

    private void mug(ServerPlayer p) {
        // Spawns the Muggar 2 blocks east of the victim, inside mugging range.
        TheMuggarEntity m = muggar(p.getX() + 2, p.getZ());
        CompoundTag tag = m.saveWithoutId(new CompoundTag());
        // Sets the saved StalkTimer to 159 and loads it back, so the two ticks that follow reach
        // the theft without the full stalk.
        tag.putInt("StalkTimer", 159);
        m.load(tag);
        host.tick(2);
    }

    private TheMuggarEntity reload(TheMuggarEntity m, String state) {
        CompoundTag tag = m.saveWithoutId(new CompoundTag());
        // A null state keeps what was saved; otherwise MuggarState is overwritten before loading.
        if (state != null) tag.putString("MuggarState", state);
        // The old entity is discarded before the copy is added, so only one of them is in the
        // world.
        m.discard();
        TheMuggarEntity copy = ModEntities.THE_MUGGAR.get().create(host.level);
        copy.load(tag);
        host.level.addFreshEntity(copy);
        return copy;
    }

    private List<TheMuggarEntity> muggars() {
        // Counts only Muggars within 100 blocks of the origin on each horizontal axis and between
        // y 0 and 200.
        return host.level.getEntitiesOfClass(TheMuggarEntity.class, new AABB(-100, 0, -100, 100, 200, 100));
    }

    private static String dest(TheMuggarEntity m) {
        // Gives none when no path is set, else the destination's string form, which tests compare
        // with a player's position string.
        return m.getNavigation().getDestination() == null ? "none" : m.getNavigation().getDestination().toString();
    }

    /**
     * Reads 0 when the key is absent.
     */
    private static int coins(ServerPlayer p) { return p.getPersistentData().getInt("pmb_coins"); }

    private static String last(ServerPlayer p) { return chat(p).get(chat(p).size() - 1); }
}
