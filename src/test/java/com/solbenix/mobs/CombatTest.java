/*
 * Checks combat behaviour end to end on a live Host. The tests cover: wounds from mob hits and
 * their cures, griffin grudges that outlast a logout, taunts on spotting, hitting and dying,
 * scorpion pack calls and kraken summoning with ink. The chat helpers come from Host and
 * ProgressionTest, and each test reads only the messages of the players it joins.
 */
package com.solbenix.mobs;

import static com.solbenix.mobs.Host.*;
import static com.solbenix.mobs.ProgressionTest.*;
import static com.solbenix.mobs.init.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.init.ModItems;
import org.junit.jupiter.api.Test;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Wounds, griffin memory, taunts, scorpion packs, kraken bait. */
class CombatTest {
    private final Host host = new Host();

    /**
     * Puts the stack in the main hand first, because useItem acts on whatever the hand holds.
     */
    private void use(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        p.useItem(InteractionHand.MAIN_HAND);
    }

    @Test
    void mythicalHitsWoundByKindReapplyAndTheRightItemCures() {
        ServerPlayer p = host.join("WoundStung", 0, 64, 0), q = host.join("WoundClawed", 3, 64, 0);
        var s = host.spawn(SCORPION.get(), 1, 64, 0);
        // Health is reset after each sting so the player survives. The mutation message must
        // appear only once the third sting has landed.
        for (int i = 1; i <= 3; i++) {
            s.doHurtTarget(p);
            p.setHealth(20);
            assertEquals(i == 3, said(p, "[MUTATION] Venom Resistance"));
        }
        assertTrue(said(p, "You are VENOMED!") && p.hasEffect(MobEffects.WEAKNESS));
        host.spawn(GRIFFIN.get(), 4, 64, 0).doHurtTarget(q);
        host.spawn(DISTURBANCE.get(), 4, 64, 0).doHurtTarget(q);
        // q took a griffin hit and a disturbance hit. Apart from griffin taunts, exactly one line
        // may appear, so the disturbance hit adds no taunt.
        assertEquals(1, q.getMessages().size() - lines(q, "[Griffin]"));
        // Amplifier 1 is Weakness II, which tells a bleeding wound apart from the venom one.
        assertTrue(said(q, "You are BLEEDING!") && q.getEffect(MobEffects.WEAKNESS).getAmplifier() == 1);
        p.removeEffect(MobEffects.WEAKNESS);
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 1000));
        q.addEffect(new MobEffectInstance(MobEffects.POISON, 1000));
        // p has Venom Resistance, so its poison is gone after 100 ticks while q's stays. The venom
        // wound's weakness is still on p.
        host.tick(100);
        assertTrue(p.hasEffect(MobEffects.WEAKNESS));
        assertFalse(p.hasEffect(MobEffects.POISON));
        assertTrue(q.hasEffect(MobEffects.POISON));
        // A golden apple is not a cure for this wound; sugar is, as the next use shows.
        use(p, new ItemStack(Items.GOLDEN_APPLE));
        assertFalse(said(p, "Wound cured!"));
        use(p, new ItemStack(Items.SUGAR));
        assertTrue(said(p, "Wound cured!") && !p.hasEffect(MobEffects.WEAKNESS));
        // After the cure, waiting another 100 ticks must not bring the wound's weakness back.
        host.tick(100);
        assertFalse(p.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void wildGriffinsRememberAttackersAndHuntThemAtLoginUntilDeath() {
        ServerPlayer p = host.join("GrudgeHolder", 0, 64, 0), k = host.join("GrudgeKiller", 9, 64, 0);
        var wild = host.spawn(GRIFFIN.get(), 2, 64, 0);
        var tame = host.spawn(GRIFFIN.get(), 4, 64, 0);
        // A tamed griffin must neither memorize the attacker nor hunt them later.
        tame.setTame(true, false);
        p.attack(wild);
        p.attack(tame);
        // Two attacks but one "memorized" line, because only the wild griffin records the face.
        assertEquals(1, lines(p, "The Griffin has memorized your face"));
        // Joining again under the same name creates a new player object. The wild griffin must
        // target this new object, not the old one.
        ServerPlayer back = host.join("GrudgeHolder", 0, 64, 0);
        assertTrue(said(back, "1 Griffin(s) remember your scent"));
        assertSame(back, wild.getTarget());
        assertNull(tame.getTarget());
        kill(wild, k);
        // Once the griffin that held the grudge is dead, logging in gives no reminder.
        assertFalse(said(host.join("GrudgeHolder", 0, 64, 0), "remember your scent"));
    }

    @Test
    void mythicalMobsTauntOnSpottingHittingAndDying() {
        ServerPlayer p = host.join("TauntTarget", 0, 64, 0);
        var phoenix = host.spawn(PHOENIX.get(), 2, 64, 0);
        phoenix.setTarget(p);
        // Setting the same target twice must produce only one spotting taunt.
        phoenix.setTarget(p);
        assertEquals(1, lines(p, "[Phoenix]"));
        int n = p.getMessages().size();
        host.spawn(DISTURBANCE.get(), 2, 64, 0).setTarget(p);
        host.spawn(ECHO.get(), 2, 64, 0).setTarget(p);
        // Disturbance and Echo send nothing when they acquire a target.
        assertEquals(n, p.getMessages().size());
        var kraken = host.spawn(KRAKEN.get(), 2, 64, 0);
        ServerPlayer q = host.join("TauntBurnt", 0, 64, 0);
        // 90 kraken hits with a random taunt chance. The bounds 10 to 50 allow for that randomness
        // without letting it be always or never.
        for (int i = 0; i < 90; i++) {
            kraken.doHurtTarget(p);
            p.setHealth(20);
            q.hurt(q.damageSources().mobAttack(phoenix), 1);
            q.setHealth(20);
        }
        var hits = chat(p).stream().filter(l -> l.startsWith("§b[Kraken]")).toList();
        assertTrue(hits.size() >= 10 && hits.size() <= 50, "hit taunts " + hits.size());
        assertTrue(hits.contains("§b[Kraken] §fStruggle all you want — the deep always wins."));
        assertTrue(chat(q).contains("§6[Phoenix] §fMy fire is eternal — as am I!"));
        kraken.discard();
        // A huge hit by itself adds no phoenix line; only the kill on the next step adds the death
        // taunt, which makes two.
        phoenix.hurt(p.damageSources().playerAttack(p), 1e6f);
        assertEquals(1, lines(p, "[Phoenix]"));
        kill(phoenix, p);
        assertEquals(2, lines(p, "[Phoenix]"));
    }

    @Test
    void aHurtScorpionCallsThePackWithin40Blocks() {
        ServerPlayer p = host.join("PackBaiter", 0, 64, 0);
        var hurt = host.spawn(SCORPION.get(), 0, 64, 0);
        var near = host.spawn(SCORPION.get(), 35, 64, 0);
        var far = host.spawn(SCORPION.get(), 60, 64, 0);
        // A hit from another mob must not call the pack; only a player attacker does.
        hurt.hurt(hurt.damageSources().mobAttack(far), 1);
        assertNull(near.getTarget());
        hurt.hurt(p.damageSources().playerAttack(p), 1);
        // near is 35 blocks away, inside the 40-block call radius; far, at 60, stays idle.
        assertSame(p, near.getTarget());
        assertNull(far.getTarget());
        assertTrue(said(p, "calls the swarm! (1 incoming)"));
        assertTrue(host.level.getSounds().contains(SoundEvents.RAVAGER_ROAR));
        // A second hit on the same scorpion does not call the swarm again.
        hurt.hurt(p.damageSources().playerAttack(p), 1);
        assertEquals(1, lines(p, "calls the swarm!"));
    }

    /**
     * Fills a column at (x, *, 0) from top downward for depth blocks. For example, water(0, 63,
     * 15) fills y 63 to 49.
     */
    private void water(int x, int top, int depth) {
        for (int y = top; y > top - depth; y--) host.level.setBlock(new BlockPos(x, y, 0), Blocks.WATER.defaultBlockState(), 3);
    }

    @Test
    void krakenInkOnDeepWaterSummonsATargetingKraken() {
        ServerPlayer p = host.join("BaitDeep", 0, 64, 0), far = host.join("BaitFar", 300, 64, 0);
        water(0, 63, 15);
        water(5, 63, 14);
        ItemStack ink = new ItemStack(ModItems.KRAKEN_INK.get(), 3);
        p.setItemInHand(InteractionHand.MAIN_HAND, ink);
        // Block 49 at x=5 sits below a column only 14 deep (y 63 to 50), so the ink is refused
        // with a message.
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(5, 49, 0));
        assertTrue(said(p, "The water is not deep enough"));
        // A dry block gets no message at all, so the count of "not deep enough" lines stays 1.
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(9, 63, 0));
        assertEquals(1, lines(p, "not deep enough"));
        assertTrue(host.level.getEntitiesOfClass(KrakenEntity.class, p.getBoundingBox().inflate(99)).isEmpty());
        // Block 48 at x=0 is right below the 15-deep column, so this use summons the kraken.
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 48, 0));
        var kraken = host.level.getEntitiesOfClass(KrakenEntity.class, p.getBoundingBox().inflate(99)).get(0);
        assertSame(p, kraken.getTarget());
        // The kraken must appear within the water column's depth, between y 49 and 58.
        assertTrue(kraken.getY() <= 58 && kraken.getY() >= 49);
        // Only the successful use costs ink: 3 minus 1. The two refusals left the stack untouched.
        assertEquals(2, ink.getCount());
        assertTrue(said(p, "something stirs below") && said(p, "A Kraken has been summoned at 0, 0!"));
        // The player 300 blocks away is not told of the summon.
        assertFalse(said(far, "has been summoned"));
    }
}
