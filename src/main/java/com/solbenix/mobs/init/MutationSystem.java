/*
 * Keeps four in-memory sets of player UUIDs, one per mutation, and shares them across grant
 * methods, an effect applier, a login notice and lookup getters. Grant methods add a player once
 * and send a chat announcement. applyMutations turns membership into potion effects each time it
 * is called. The sets are plain static HashSets, so they last only as long as the loaded class.
 */
package com.solbenix.mobs.init;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class MutationSystem {

    // ── MUTATION SETS ────────────────────────────────────────
    // One set of player UUIDs per mutation
    private static final Set<UUID> venomResistant = new HashSet<>();
    /**
     * Each set holds a player at most once; membership is the whole state of that mutation.
     */
    private static final Set<UUID> fireResistant = new HashSet<>();
    private static final Set<UUID> depthAdapted = new HashSet<>();
    private static final Set<UUID> windborne = new HashSet<>();

    public static void grantVenomResistance(Player player) {
        // The contains check makes granting idempotent: a repeat call returns before any message
        // is sent.
        if (venomResistant.contains(player.getUUID())) return;
        venomResistant.add(player.getUUID());
        player.sendSystemMessage(Component.literal(
                "§5§l[MUTATION] Venom Resistance! You've survived 3 scorpion stings."));
        player.sendSystemMessage(Component.literal(
                "§7Your body now resists poison permanently."));
    }

    public static void grantFireResistance(Player player) {
        if (fireResistant.contains(player.getUUID())) return;
        fireResistant.add(player.getUUID());
        // Only membership and the message change here; the fire-resistance effect itself comes
        // from applyMutations.
        player.sendSystemMessage(Component.literal(
                "§6§l[MUTATION] Fire Adaptation! Phoenix fire no longer harms you as much."));
    }

    public static void grantDepthAdaptation(Player player) {
        if (depthAdapted.contains(player.getUUID())) return;
        depthAdapted.add(player.getUUID());
        player.sendSystemMessage(Component.literal(
                "§b§l[MUTATION] Depth Adapted! Your lungs have expanded from Kraken encounters."));
    }

    public static void grantWindborne(Player player) {
        if (windborne.contains(player.getUUID())) return;
        windborne.add(player.getUUID());
        player.sendSystemMessage(Component.literal(
                "§e§l[MUTATION] Windborne! Griffin winds have lightened your step."));
    }

    // ── APPLY MUTATION EFFECTS ───────────────────────────────
    public static void applyMutations(Player player) {
        // Venom resistance removes only poison present at call time. The other three add a
        // 700-tick (35 second) effect, amplifier 0, not ambient, with no particles, so the caller
        // must repeat this more often than every 35 seconds to keep them unbroken; for example, a
        // call every 600 ticks leaves 100 ticks of overlap.
        UUID id = player.getUUID();
        if (venomResistant.contains(id)) {
            if (player.hasEffect(MobEffects.POISON)) {
                player.removeEffect(MobEffects.POISON);
            }
        }
        if (fireResistant.contains(id)) {
            player.addEffect(new MobEffectInstance(
                    MobEffects.FIRE_RESISTANCE, 700, 0, false, false));
        }
        if (depthAdapted.contains(id)) {
            player.addEffect(new MobEffectInstance(
                    MobEffects.WATER_BREATHING, 700, 0, false, false));
        }
        if (windborne.contains(id)) {
            player.addEffect(new MobEffectInstance(
                    MobEffects.SLOW_FALLING, 700, 0, false, false));
        }
    }

    // ── LOGIN — SHOW MUTATIONS ───────────────────────────────
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only lists active mutations in chat on login; no effects are applied here.
        Player player = event.getEntity();
        UUID id = player.getUUID();
        if (venomResistant.contains(id))
            player.sendSystemMessage(Component.literal("§5[Mutation] Venom Resistance active"));
        if (fireResistant.contains(id))
            player.sendSystemMessage(Component.literal("§6[Mutation] Fire Adaptation active"));
        if (depthAdapted.contains(id))
            player.sendSystemMessage(Component.literal("§b[Mutation] Depth Adaptation active"));
        if (windborne.contains(id))
            player.sendSystemMessage(Component.literal("§e[Mutation] Windborne active"));
    }

    // ── GETTERS ──────────────────────────────────────────────
    public static boolean isVenomResistant(UUID id) {
        // Getters take a bare UUID, so callers without a Player object can query the same sets.
        return venomResistant.contains(id);
    }
    public static boolean isFireResistant(UUID id) {
        return fireResistant.contains(id);
    }
    public static boolean isDepthAdapted(UUID id) {
        return depthAdapted.contains(id);
    }
    public static boolean isWindborne(UUID id) {
        return windborne.contains(id);
    }
}
