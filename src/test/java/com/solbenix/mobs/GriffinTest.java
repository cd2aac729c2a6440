/*
 * Checks the Griffin. It covers taming with meat over up to four attempts, the territory aura that
 * buffs players and marks other mobs, and riding with night vision, target glow and storm
 * lightning. It also covers the screech, grudge cleanup on death, and NBT round trips.
 * Disturbances serve as the non-player mobs throughout.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.DisturbanceEntity;
import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.init.GriffinMemorySystem;
import com.solbenix.mobs.init.ModEntities;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The Griffin. */
class GriffinTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    private final Host host = new Host();

    private GriffinEntity griffin(double x, double y, double z) {
        return host.spawn(ModEntities.GRIFFIN.get(), x, y, z);
    }

    private DisturbanceEntity other(double x, double z) {
        return host.spawn(ModEntities.DISTURBANCE.get(), x, 64, z);
    }

    /**
     * Feeds food one piece at a time, up to four times. Each failed try must send "resists (n/4)"
     * and each try uses one piece, so 8 minus the attempts must remain. Returns how many tries the
     * griffin took.
     */
    private static int tame(GriffinEntity griffin, ServerPlayer owner, Item food) {
        owner.setItemInHand(HAND, new ItemStack(food, 8));
        int attempts = 0;
        while (!griffin.isTame() && attempts < 4) {
            griffin.mobInteract(owner, HAND);
            attempts++;
            if (!griffin.isTame()) assertTrue(Host.chat(owner).contains("§cThe Griffin resists... (" + attempts + "/4)"));
        }
        assertTrue(griffin.isOwnedBy(owner));
        assertEquals(8 - attempts, owner.getMainHandItem().getCount());
        return attempts;
    }

    @Test
    void tamesWithMeatAndClaimsATerritoryThatBuffsPlayersAndMarksOthers() {
        ServerPlayer owner = host.join("J7Tamer", 5, 64, 0), guest = host.join("J7Guest", 20, 64, 20);
        GriffinEntity griffin = griffin(0, 64, 0);
        owner.setItemInHand(HAND, new ItemStack(Items.FIRE_CHARGE));
        // A fire charge is not food: the griffin stays wild and the tries are not used up.
        griffin.mobInteract(owner, HAND);
        assertFalse(griffin.isTame());
        tame(griffin, owner, Items.CHICKEN);
        tame(griffin(0, 90, 0), owner, Items.BEEF);
        tame(griffin(0, 90, 0), owner, Items.PORKCHOP);
        assertTrue(Host.chat(owner).contains("§eThe Griffin has been tamed! Right-click to ride."));
        List<Component> shown = new ArrayList<>();
        Player client = Host.clientPlayer(shown);
        GriffinEntity clientCopy = ModEntities.GRIFFIN.get().create(client.level());
        client.setItemInHand(HAND, new ItemStack(Items.BEEF, 4));
        // A copy in a client world never tames and sends nothing, however much beef it gets.
        for (int i = 0; i < 4; i++) clientCopy.mobInteract(client, HAND);
        assertFalse(clientCopy.isTame());
        assertTrue(shown.isEmpty());
        DisturbanceEntity intruder = other(-10, 0);
        // After 40 ticks the territory is in force. The guest, about 28 blocks off at (20, 20),
        // gets the same buffs as the owner.
        host.tick(40);
        for (ServerPlayer player : List.of(owner, guest)) {
            assertTrue(Host.chat(player).contains("§e✦ The Griffin has claimed this territory! You are protected."));
            assertTrue(player.hasEffect(MobEffects.DAMAGE_BOOST) && player.hasEffect(MobEffects.MOVEMENT_SPEED)
                    && player.hasEffect(MobEffects.REGENERATION));
            assertFalse(player.hasEffect(MobEffects.WEAKNESS));
        }
        // The intruding mob is weakened and made to glow, while the griffin itself is spared.
        assertTrue(intruder.hasEffect(MobEffects.WEAKNESS) && intruder.hasEffect(MobEffects.GLOWING));
        assertFalse(griffin.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void riderGetsNightVisionSeesGlowingEntitiesAndCallsStormLightning() {
        ServerPlayer owner = host.join("J7Rider", 0, 64, 0);
        GriffinEntity griffin = griffin(0, 64, 0);
        tame(griffin, owner, Items.BEEF);
        // Interacting again with the tamed griffin mounts the owner on it.
        griffin.mobInteract(owner, HAND);
        assertSame(griffin, owner.getVehicle());
        DisturbanceEntity prey = other(20, 0);
        griffin.setTarget(prey);
        host.tick(1);
        assertTrue(owner.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(prey.hasEffect(MobEffects.GLOWING));
        assertTrue(bolts().isEmpty());
        host.level.setThundering(true);
        // Even in thunder, prey 3 blocks away draws no bolt; at 20 blocks it draws one, so a
        // minimum distance applies.
        prey.moveTo(3, 64, 0);
        host.tick(1);
        assertTrue(bolts().isEmpty());
        prey.moveTo(20, 64, 0);
        host.tick(1);
        assertEquals(1, bolts().size());
        LightningBolt bolt = bolts().get(0);
        assertFalse(bolt.isVisualOnly());
        // The bolt lands exactly on the prey's position.
        assertEquals(0, bolt.position().subtract(prey.position()).length(), 1e-6);
        assertEquals(4, owner.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
    }

    private List<LightningBolt> bolts() {
        return host.level.getAllEntities().stream().filter(LightningBolt.class::isInstance).map(LightningBolt.class::cast).toList();
    }

    @Test
    void screechThrowsBackAllButTheOwnerWhoCannotHurtIt() {
        ServerPlayer owner = host.join("J7Keeper", 1, 64, 0), rival = host.join("J7Rival", 30, 64, 0);
        GriffinEntity griffin = griffin(0, 64, 0);
        tame(griffin, owner, Items.PORKCHOP);
        DisturbanceEntity prey = other(4, 0);
        griffin.setTarget(prey);
        host.tick(1);
        // Prey 4 blocks away is thrown by (2, 1.5, 0) and takes 8 damage, going from 300 to 292,
        // while the owner is not hurt.
        assertEquals(0, prey.getDeltaMovement().subtract(new net.minecraft.world.phys.Vec3(2, 1.5, 0)).length(), 1e-6);
        assertEquals(292, prey.getHealth());
        assertEquals(20, owner.getHealth());
        assertTrue(host.level.getSounds().contains(SoundEvents.RAVAGER_ROAR));
        host.tick(1);
        // A second tick brings no second screech hit.
        assertEquals(292, prey.getHealth());
        owner.attack(griffin);
        // The owner's attack leaves the griffin at 1100, and the rival's removes 1.
        assertEquals(1100, griffin.getHealth());
        rival.attack(griffin);
        assertEquals(1099, griffin.getHealth());
    }

    @Test
    void deathClearsTheGrudgesItHeld() {
        ServerPlayer hunter = host.join("J7Hunter", 3, 64, 0);
        GriffinEntity griffin = griffin(0, 64, 0);
        hunter.attack(griffin);
        assertTrue(GriffinMemorySystem.doesGriffinRemember(griffin.getUUID(), hunter.getUUID()));
        griffin.hurt(host.level.damageSources().playerAttack(hunter), 5000);
        assertTrue(griffin.isDeadOrDying());
        // Death removes the griffin's memory of the hunter, so logging in again gives no reminder.
        assertFalse(GriffinMemorySystem.doesGriffinRemember(griffin.getUUID(), hunter.getUUID()));
        assertFalse(Host.said(host.join("J7Hunter", 3, 64, 0), "remember your scent"));
    }

    @Test
    void nbtKeepsTameAttemptsAndTerritoryCentre() {
        ServerPlayer owner = host.join("J7Saver", 0, 64, 0);
        GriffinEntity griffin = griffin(10, 70, -5);
        int attempts = tame(griffin, owner, Items.CHICKEN);
        // The territory centre is taken after one tick, at the griffin's spawn position (10, 70,
        // -5).
        host.tick(1);
        GriffinEntity copy = ModEntities.GRIFFIN.get().create(host.level);
        copy.load(griffin.saveWithoutId(new CompoundTag()));
        CompoundTag tag = copy.saveWithoutId(new CompoundTag());
        assertEquals(attempts, tag.getInt("TameAttempts"));
        // The values survive load and save again, not just the first save.
        assertEquals(List.of(10, 70, -5), List.of(tag.getInt("TerritoryX"), tag.getInt("TerritoryY"), tag.getInt("TerritoryZ")));
        assertTrue(copy.isOwnedBy(owner));
    }
}
