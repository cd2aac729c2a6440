/*
 * Puts the Phoenix through arrival, taming, riding, rebirth, damage rules, its heat aura and dive
 * attacks in a shared Host world. Spawning lifts it into the sky, so the phoenix helper moves it
 * back to a chosen height, and tame feeds up to five fire charges. Damage figures are set against
 * its max health of 1000, and NBT round trips confirm that tame attempts and the rebirth cooldown
 * outlast a reload.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.DisturbanceEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.init.ModEntities;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** The Phoenix. */
class PhoenixTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    private final Host host = new Host();
    /**
     * Taken from the Host's own level, so every damage source belongs to that world.
     */
    private final DamageSources src = host.level.damageSources();

    private PhoenixEntity phoenix(double x, double y, double z) {
        // Spawning places it high in the sky, so moveTo brings it back to the requested height.
        PhoenixEntity phoenix = host.spawn(ModEntities.PHOENIX.get(), x, 64, z);
        phoenix.moveTo(x, y, z);
        return phoenix;
    }

    private static void tame(PhoenixEntity phoenix, ServerPlayer owner) {
        owner.setItemInHand(HAND, new ItemStack(Items.FIRE_CHARGE, 5));
        // Stops as soon as it is tame; at most five tries, each using one fire charge.
        for (int i = 0; i < 5 && !phoenix.isTame(); i++) phoenix.mobInteract(owner, HAND);
    }

    private <T> List<T> all(Class<T> type) {
        // Scans every entity in the level by class, so counts include anything spawned earlier in
        // the same test.
        return host.level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void arrivesInTheSkyWithVisualLightningMessageAndBossBar() throws Exception {
        // Near is 30 blocks away and far 300; only near gets the rising message.
        ServerPlayer near = host.join("J6Witness", 30, 150, 0), far = host.join("J6FarAway", 300, 150, 0);
        PhoenixEntity phoenix = host.spawn(ModEntities.PHOENIX.get(), 0, 64, 0);
        // Though spawned at y 64, it appears between y 170 and 210.
        assertTrue(phoenix.getY() >= 170 && phoenix.getY() < 210);
        List<LightningBolt> bolts = all(LightningBolt.class);
        assertEquals(6, bolts.size());
        for (LightningBolt bolt : bolts) {
            assertTrue(bolt.isVisualOnly());
            // Six visual-only bolts ring the spawn point at exactly 8 blocks horizontally.
            assertEquals(8, Math.hypot(bolt.getX(), bolt.getZ()), 1e-6);
        }
        assertTrue(Host.chat(near).contains("§6§l☄ A Phoenix has risen from the flames nearby! ☄"));
        assertFalse(Host.said(far, "A Phoenix has risen"));
        ServerBossEvent bar = Host.bossBar(phoenix);
        assertTrue(bar.getPlayers().contains(near));
        // 500 of 1000 leaves half, so the bar shows 0.5 and stays visible while untamed.
        phoenix.hurt(src.generic(), 500);
        host.tick(1);
        assertEquals(0.5f, bar.getProgress(), 1e-6);
        assertTrue(bar.isVisible());
        PhoenixEntity reloaded = ModEntities.PHOENIX.get().create(host.level);
        reloaded.load(phoenix.saveWithoutId(new CompoundTag()));
        phoenix.discard();
        host.level.addFreshEntity(reloaded);
        // A reloaded Phoenix adds no new bolts and no second message.
        assertEquals(6, all(LightningBolt.class).size());
        assertEquals(1, Host.chat(near).stream().filter(l -> l.contains("A Phoenix has risen")).count());
    }

    @Test
    void tamesWithFireChargesThenSitsAndCarriesItsOwner() throws Exception {
        ServerPlayer owner = host.join("J6Tamer", 0, 64, 0);
        PhoenixEntity phoenix = phoenix(0, 70, 0);
        owner.setItemInHand(HAND, new ItemStack(Items.FIRE_CHARGE, 10));
        int attempts = 0;
        while (!phoenix.isTame() && attempts < 5) {
            phoenix.mobInteract(owner, HAND);
            attempts++;
            // Each failed try reports its count out of 5; the loop ends at five tries or on
            // success.
            if (!phoenix.isTame()) assertTrue(Host.chat(owner).contains("§cThe Phoenix resists... (" + attempts + "/5)"));
        }
        assertTrue(phoenix.isOwnedBy(owner));
        assertTrue(Host.chat(owner).contains("§6The Phoenix has been tamed! Right-click to ride."));
        // One fire charge is spent per attempt, successful or not.
        assertEquals(10 - attempts, owner.getMainHandItem().getCount());
        assertFalse(Host.bossBar(phoenix).isVisible());
        owner.getAbilities().instabuild = true;
        // With instabuild, feeding a second Phoenix leaves the stack count unchanged.
        phoenix(20, 70, 0).mobInteract(owner, HAND);
        assertEquals(10 - attempts, owner.getMainHandItem().getCount());

        // Sneaking toggles sitting on and off and never mounts; a plain click afterwards makes the
        // owner the controlling passenger.
        owner.setShiftKeyDown(true);
        phoenix.mobInteract(owner, HAND);
        assertTrue(phoenix.isOrderedToSit());
        phoenix.mobInteract(owner, HAND);
        assertFalse(phoenix.isOrderedToSit());
        assertNull(owner.getVehicle());
        owner.setShiftKeyDown(false);
        phoenix.mobInteract(owner, HAND);
        assertSame(owner, phoenix.getControllingPassenger());
        owner.setYRot(90);
        owner.setXRot(-30);
        // Forward input with yaw 90 and pitch -30 moves it 0.8 blocks along the owner's look
        // vector per travel call and turns it to yaw 90.
        owner.zza = 1;
        Vec3 from = phoenix.position();
        phoenix.travel(Vec3.ZERO);
        assertEquals(0, phoenix.position().subtract(from).subtract(owner.getLookAngle().scale(0.8)).length(), 1e-6);
        assertEquals(90, phoenix.getYRot());

        List<Component> shown = new ArrayList<>();
        Player client = Host.clientPlayer(shown);
        PhoenixEntity clientCopy = ModEntities.PHOENIX.get().create(client.level());
        client.setItemInHand(HAND, new ItemStack(Items.FIRE_CHARGE, 5));
        // On a client-side level five feeds neither tame it nor show any message.
        for (int i = 0; i < 5; i++) clientCopy.mobInteract(client, HAND);
        assertFalse(clientCopy.isTame());
        assertTrue(shown.isEmpty());
    }

    @Test
    void isRebornOncePerCooldownThenDiesWithDrops() {
        ServerPlayer slayer = host.join("J6Slayer", 0, 64, 0);
        PhoenixEntity phoenix = host.spawn(ModEntities.PHOENIX.get(), 0, 64, 0);
        slayer.addEffect(new MobEffectInstance(MobEffects.WITHER, 400));
        // 5000 damage against 1000 health brings it back at 200 instead of killing it; 2400 ticks
        // later the cooldown is over and it is reborn again.
        phoenix.hurt(src.playerAttack(slayer), 5000);
        assertEquals(200, phoenix.getHealth());
        host.tick(2400);
        phoenix.hurt(src.playerAttack(slayer), 5000);
        assertEquals(200, phoenix.getHealth());
        // A rebirth drops nothing.
        assertTrue(all(ItemEntity.class).isEmpty());
        // The third lethal hit comes inside the cooldown, so it dies, and the drops include a
        // feather, blaze powder and a fire charge.
        phoenix.hurt(src.playerAttack(slayer), 5000);
        assertTrue(phoenix.isDeadOrDying());
        assertFalse(slayer.hasEffect(MobEffects.WITHER));
        assertTrue(all(ItemEntity.class).stream().map(drop -> drop.getItem().getItem()).toList()
                .containsAll(List.of(Items.FEATHER, Items.BLAZE_POWDER, Items.FIRE_CHARGE)));
    }

    @Test
    void hurtRules() {
        ServerPlayer owner = host.join("J6Keeper", 0, 64, 0), rival = host.join("J6Rival", 0, 64, 5);
        PhoenixEntity phoenix = phoenix(0, 64, 0);
        // Fall and fire damage are refused outright.
        assertFalse(phoenix.hurt(src.fall(), 50));
        assertFalse(phoenix.hurt(src.inFire(), 50));
        // Drowning is doubled: 10 becomes 20, leaving 980.
        phoenix.hurt(src.drown(), 10);
        assertEquals(980, phoenix.getHealth());
        host.level.setRaining(true);
        // In rain hits take 1.5 times: generic 10 becomes 15, leaving 965, and drowning 10 becomes
        // 10 × 2 × 1.5 = 30, leaving 935; fire is still refused.
        phoenix.hurt(src.generic(), 10);
        assertEquals(965, phoenix.getHealth());
        phoenix.hurt(src.drown(), 10);
        assertEquals(935, phoenix.getHealth());
        assertFalse(phoenix.hurt(src.inFire(), 10));
        tame(phoenix, owner);
        // Once tame, the owner's punch does nothing, while a rival's bare hand, 1 damage, lands as
        // 1.5 in rain: 935 − 1.5 = 933.5.
        owner.attack(phoenix);
        assertEquals(935, phoenix.getHealth());
        rival.attack(phoenix);
        assertEquals(933.5f, phoenix.getHealth());
    }

    @Test
    void healsMeltsSnowAndIceAndSetsEnemiesAlight() {
        ServerPlayer owner = host.join("J6Warmed", -2, 70, 0);
        PhoenixEntity phoenix = phoenix(0, 70, 0);
        tame(phoenix, owner);
        DisturbanceEntity enemy = host.spawn(ModEntities.DISTURBANCE.get(), 2, 70, 0);
        // Each block is paired with what it should be after ten ticks: snow goes, snow blocks and
        // ice melt to water, packed ice softens to ice, and fire lights in the air above
        // netherrack.
        BlockPos[] at = {new BlockPos(3, 70, 0), new BlockPos(-3, 69, 0), new BlockPos(0, 71, 4), new BlockPos(0, 70, -4),
                new BlockPos(5, 68, 5), new BlockPos(5, 69, 5)};
        Block[] before = {Blocks.SNOW, Blocks.SNOW_BLOCK, Blocks.ICE, Blocks.PACKED_ICE, Blocks.NETHERRACK, Blocks.AIR};
        Block[] after = {Blocks.AIR, Blocks.WATER, Blocks.WATER, Blocks.ICE, Blocks.NETHERRACK, Blocks.FIRE};
        for (int i = 0; i < at.length; i++) host.level.setBlock(at[i], before[i].defaultBlockState(), 3);
        // 100 damage leaves 900 so healing shows later; after 40 ticks in all it is at 903.
        phoenix.hurt(src.generic(), 100);
        host.tick(10);
        for (int i = 0; i < at.length; i++) assertSame(after[i], host.level.getBlockState(at[i]).getBlock());
        // The Disturbance 2 blocks one way is set alight, while the owner 2 blocks the other way
        // is not.
        assertTrue(enemy.getRemainingFireTicks() > 0);
        assertEquals(0, owner.getRemainingFireTicks());
        host.tick(30);
        assertEquals(903, phoenix.getHealth());
    }

    @Test
    void diveBombsATargetTenToFortyBlocksAwayAndShootsFireballs() {
        // The first Phoenix's target is 20 blocks away, inside the 10-to-40 dive range; the
        // other's is 5 away, too close, so it stays still.
        PhoenixEntity phoenix = phoenix(0, 100, 0), close = phoenix(0, 100, 100);
        DisturbanceEntity prey = host.spawn(ModEntities.DISTURBANCE.get(), 20, 100, 0);
        phoenix.setTarget(prey);
        close.setTarget(host.spawn(ModEntities.DISTURBANCE.get(), 5, 100, 100));
        host.tick(1);
        assertEquals(1.8, phoenix.getDeltaMovement().x, 0.01);
        assertEquals(0, close.getDeltaMovement().length());
        List<SmallFireball> balls = all(SmallFireball.class);
        // Two fireballs exist after the first tick, each flying along +x faster than 0.9.
        assertEquals(2, balls.size());
        assertTrue(balls.stream().allMatch(ball -> ball.getDeltaMovement().x > 0.9));
        // Travel calls carry the diving Phoenix in until it hits; the hit takes 30 of the
        // Disturbance's 300 and sets it burning for at least 160 ticks.
        for (int i = 0; i < 20 && prey.getHealth() == 300; i++) {
            phoenix.travel(Vec3.ZERO);
            host.tick(1);
        }
        assertEquals(270, prey.getHealth());
        assertTrue(prey.getRemainingFireTicks() >= 160);

        PhoenixEntity blocked = phoenix(0, 100, 200), bereft = phoenix(0, 100, 300);
        blocked.setTarget(host.spawn(ModEntities.DISTURBANCE.get(), 20, 100, 200));
        DisturbanceEntity doomed = host.spawn(ModEntities.DISTURBANCE.get(), 20, 100, 300);
        bereft.setTarget(doomed);
        host.tick(1);
        assertEquals(1.8, bereft.getDeltaMovement().x, 0.01);
        // With bereft's target dead, its velocity once zeroed stays zero: no dive without a living
        // target.
        doomed.hurt(src.generic(), 5000);
        host.tick(1);
        bereft.setDeltaMovement(Vec3.ZERO);
        host.tick(1);
        assertEquals(0, bereft.getDeltaMovement().length());
        // blocked was targeted in the tick bereft dived; counting from there it charges at 1.8
        // again on the 100th tick and not on the 101st.
        host.tick(96);
        blocked.setDeltaMovement(Vec3.ZERO);
        host.tick(1);
        assertEquals(1.8, blocked.getDeltaMovement().x, 0.01);
        blocked.setDeltaMovement(Vec3.ZERO);
        host.tick(1);
        assertEquals(0, blocked.getDeltaMovement().length());
    }

    @Test
    void nbtKeepsTameAttemptsAndRebirthCooldown() {
        ServerPlayer player = host.join("J6Saver", 0, 64, 0);
        PhoenixEntity phoenix = host.spawn(ModEntities.PHOENIX.get(), 0, 64, 0);
        phoenix.hurt(src.generic(), 5000);
        CompoundTag tag = phoenix.saveWithoutId(new CompoundTag());
        // A rebirth saves a RebirthCooldown of 2400 ticks.
        assertEquals(2400, tag.getInt("RebirthCooldown"));
        // Four attempts already made, so one fire charge on the copy tames it and the count reads
        // 5.
        tag.putInt("TameAttempts", 4);
        PhoenixEntity copy = ModEntities.PHOENIX.get().create(host.level);
        copy.load(tag);
        player.setItemInHand(HAND, new ItemStack(Items.FIRE_CHARGE));
        copy.mobInteract(player, HAND);
        assertTrue(copy.isOwnedBy(player));
        assertEquals(5, copy.saveWithoutId(new CompoundTag()).getInt("TameAttempts"));
        // The loaded cooldown still blocks rebirth, so the copy dies.
        copy.hurt(src.generic(), 5000);
        assertTrue(copy.isDeadOrDying());
    }
}
