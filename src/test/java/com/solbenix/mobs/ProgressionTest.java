/*
 * Drives loot, kill counting, hunter ranks, mutations, soul absorption and chunk claims through a
 * fresh Host, then reads the results back. Results come from chat lines via said, lines and chat,
 * from item entities via drops, and from attributes and effects. Kill totals build up across the
 * kills in one test, so the order of kills matters. For example, the rank test counts scorpion
 * kills from 1 to 60 and expects rank ups on exactly the 5th, 15th, 30th and 60th.
 */
package com.solbenix.mobs;

import static com.solbenix.mobs.Host.*;
import static com.solbenix.mobs.init.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.init.ModItems;
import com.solbenix.mobs.init.MutationSystem;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Loot, hunter ranks, mutations, death penalty, territory. */
class ProgressionTest {
    /**
     * JUnit makes a new instance for each test method by default, so each test builds its own Host
     * and level.
     */
    private final Host host = new Host();

    /**
     * Repeats a huge player attack until the mob is dead, so a mob that survives or heals after
     * one hit still dies with p as the attacker; discard then removes the body.
     */
    static void kill(LivingEntity mob, ServerPlayer p) {
        while (mob.isAlive()) mob.hurt(p.damageSources().playerAttack(p), 1e6f);
        mob.discard();
    }

    /**
     * Counts the recorded chat lines of p that contain text, for messages that must appear an
     * exact number of times.
     */
    static long lines(ServerPlayer p, String text) {
        return chat(p).stream().filter(l -> l.contains(text)).count();
    }

    /**
     * Counts item entities, not stack sizes, whose stack is the given item and whose hover name
     * contains name; an empty name accepts every stack of that item.
     */
    private long drops(Item item, String name) {
        return host.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity d && d.getItem().is(item)
                && d.getItem().getHoverName().getString().contains(name)).count();
    }

    @Test
    void lootHandlerCountsKillsDropsAndBroadcasts() {
        ServerPlayer h = host.join("LootHunter", 0, 64, 0), w = host.join("LootWatcher", 9, 64, 0);
        // The first Kraken gives the killer a total and a first-kill note, and another online
        // player gets a broadcast with the kill number.
        kill(host.spawn(KRAKEN.get(), 0, 64, 0), h);
        assertTrue(said(h, "You slew a Kraken! Total kills: §c1") && said(h, "First Kraken kill!"));
        assertTrue(said(w, "LootHunter §7has slain a §4 Kraken §7(Kill #1)"));
        kill(host.spawn(KRAKEN.get(), 0, 64, 0), h);
        assertTrue(said(h, "Total kills: §c2"));
        // The first-kill note must not come back on the second Kraken.
        assertEquals(1, lines(h, "First Kraken kill!"));
        // Drops are counted across both Kraken kills: one heart of the sea in total and four to
        // eight ink entities.
        assertEquals(1, drops(Items.HEART_OF_THE_SEA, ""));
        long ink = drops(ModItems.KRAKEN_INK.get(), "");
        assertTrue(ink >= 4 && ink <= 8, "ink " + ink);
        // Thirty griffin kills must leave 30 to 60 talon entities, so one or two per kill, and at
        // least one map whose name mentions Kraken Depths.
        for (int i = 0; i < 30; i++) kill(host.spawn(GRIFFIN.get(), 0, 64, 0), h);
        long talons = drops(ModItems.GRIFFIN_TALON.get(), "");
        assertTrue(talons >= 30 && talons <= 60 && said(h, "You slew a Griffin! Total kills: §630"));
        assertTrue(drops(ModItems.MYTHICAL_MAP.get(), "Kraken Depths") > 0);
        // Phoenix and scorpion kills have their own totals that start at 1, not the griffin count
        // of 30.
        kill(host.spawn(PHOENIX.get(), 0, 64, 0), h);
        long feathers = drops(ModItems.PHOENIX_FEATHER.get(), "");
        assertTrue(feathers >= 1 && feathers <= 3 && said(h, "You slew a Phoenix! Total kills: §e1"));
        kill(host.spawn(SCORPION.get(), 0, 64, 0), h);
        long chitin = drops(ModItems.SCORPION_CHITIN.get(), "");
        assertTrue(chitin >= 1 && chitin <= 3 && said(w, "§5 Scorpion §7(Kill #1)"));
    }

    @Test
    void ranksRiseAt5_15_30_60KillsAndGrantTheirMutations() {
        ServerPlayer r = host.join("RankRiser", 0, 64, 0), w = host.join("RankWatcher", 9, 64, 0);
        String[] ranks = {"Hunter", "Mythical Slayer", "Champion", "§l★ Mythical Legend ★"};
        String[] gains = {"Fire Adaptation!", "Depth Adapted!", "Windborne!", "Venom Resistance!"};
        List<Integer> ups = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            // The count of rank-up lines is taken before each kill, so a new line marks a rank up
            // on exactly that kill.
            long before = lines(r, "[RANK UP]");
            kill(host.spawn(SCORPION.get(), 0, 64, 0), r);
            if (lines(r, "[RANK UP]") == before) continue;
            ups.add(i);
            // k indexes the reached rank. After the k-th rank up there must be k+1 mutation lines,
            // so each rank grants one new mutation.
            int k = ups.size() - 1;
            assertTrue(said(r, "You are now: " + ranks[k]) && said(r, gains[k]) && lines(r, "[MUTATION]") == k + 1);
            assertTrue(said(w, "RankRiser has reached rank: " + ranks[k] + "!"), ranks[k]);
        }
        assertEquals(List.of(5, 15, 30, 60), ups);
    }

    @Test
    void mutationsAreGrantedOnceAppliedEvery100TicksAndShownAtLogin() {
        ServerPlayer m = host.join("MutantWind", 0, 64, 0);
        MutationSystem.grantWindborne(m);
        // A second grant of the same mutation must not add a second message.
        MutationSystem.grantWindborne(m);
        assertEquals(1, lines(m, "[MUTATION] Windborne"));
        // The mutation is applied on the 100th tick, not before, as 700 ticks of slow falling.
        // Fire resistance stays off because only Windborne was granted.
        host.tick(99);
        assertFalse(m.hasEffect(MobEffects.SLOW_FALLING));
        host.tick(1);
        assertEquals(700, m.getEffect(MobEffects.SLOW_FALLING).getDuration());
        assertFalse(m.hasEffect(MobEffects.FIRE_RESISTANCE));
        // Joining again under the same name gives the new player exactly one chat line, naming the
        // active mutation.
        ServerPlayer again = host.join("MutantWind", 0, 64, 0);
        assertEquals(List.of("§e[Mutation] Windborne active"), chat(again));
    }

    @Test
    void mythicalKillerOfPlayersAbsorbsSoulsWithCappedBoost() {
        var s = host.spawn(SCORPION.get(), 0, 64, 0);
        var d = host.spawn(DISTURBANCE.get(), 3, 64, 0);
        ServerPlayer w = host.join("SoulWatcher", 50, 64, 0);
        // Health is lowered below the maximum so the health gain on the first absorbed soul shows:
        // 300 becomes 350 while the maximum reads 470.
        s.setHealth(300);
        double[] atk = new double[7];
        atk[0] = s.getAttributeValue(Attributes.ATTACK_DAMAGE);
        for (int i = 1; i <= 6; i++) {
            ServerPlayer v = host.join("SoulVictim" + i, 1, 64, 0);
            v.hurt(s.damageSources().mobAttack(s), 100);
            atk[i] = s.getAttributeValue(Attributes.ATTACK_DAMAGE);
            if (i == 1) assertEquals(470, s.getMaxHealth());
            if (i == 1) assertEquals(350, s.getHealth());
        }
        // The attack gains are 3, 6, 9, 12, 15 and then 15 again: each soul adds three more than
        // the last until the gain stops at 15 from the fifth soul.
        assertArrayEquals(new double[] {14, 17, 23, 32, 44, 59, 74}, atk);
        assertEquals(450 + 20 * 20, s.getMaxHealth());
        assertTrue(said(w, "SoulVictim1's soul was absorbed by the Scorpion! It grows stronger (1 soul)!"));
        assertTrue(said(w, "(6 souls)!"));
        // A player killed by the Disturbance leaves its attack at 12 and adds no seventh
        // absorption message.
        ServerPlayer x = host.join("SoulDisturbed", 3, 64, 0);
        x.hurt(d.damageSources().mobAttack(d), 100);
        assertEquals(12, d.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(6, lines(w, "soul was absorbed"));
    }

    @Test
    void killsClaimChunksRivalsWarnOwnersAndOwnersGetBonuses() {
        ServerPlayer a = host.join("TerraAlpha", 8, 64, 8), b = host.join("TerraBeta", 5, 64, 5);
        // All four positions lie in chunk 0,0, so Beta's scorpion kill lands in the chunk Alpha
        // claimed with the griffin kill.
        kill(host.spawn(GRIFFIN.get(), 5, 64, 5), a);
        assertTrue(said(a, "You claimed this chunk as griffin territory!"));
        kill(host.spawn(SCORPION.get(), 10, 64, 10), b);
        assertTrue(said(a, "Your griffin territory was contested by TerraBeta!"));
        assertFalse(said(b, "contested"));
        // Bonuses come on the 200th tick: Beta gets haste and night vision, while Alpha, standing
        // in the same chunk, gets no effects at all.
        host.tick(199);
        assertFalse(b.hasEffect(MobEffects.DIG_SPEED));
        host.tick(1);
        assertTrue(b.hasEffect(MobEffects.DIG_SPEED) && b.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(a.getActiveEffects().isEmpty());
    }
}
