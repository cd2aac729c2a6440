/*
 * Tracks at most one wound per player, keyed by UUID in a static in-memory map. A damage event
 * from one of four custom mob types records the wound, messages the player and applies status
 * effects. WoundHealHandler then calls tickWounds periodically to reapply those effects, and
 * tryHeal clears the wound when a matching item is right-clicked. Scorpion hits also count stings
 * per player and, from the third onward, call MutationSystem.grantVenomResistance. Nothing here
 * saves either map, so the state lasts only while the class is loaded.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class WoundSystem {

    public enum WoundType { BURNING, BLEEDING, CURSED, VENOMED }

    /**
     * A new hit overwrites the stored wound rather than stacking, so a Griffin hit after a Phoenix
     * hit leaves only BLEEDING.
     */
    private static final Map<UUID, WoundType> activeWounds = new HashMap<>();
    /**
     * Only incremented, never reset or removed in this class, so each player's count keeps
     * growing.
     */
    private static final Map<UUID, Integer> woundStingCount = new HashMap<>();

    // ── Apply wounds when mythical mobs hit players ──────────────
    @SubscribeEvent
    public static void onMythicalHit(LivingDamageEvent.Post event) {
        // Only players take wounds; damage to other living entities is ignored.
        if (!(event.getEntity() instanceof Player player)) return;
        // This is null for damage with no causing entity, and null fails every instanceof check
        // below.
        Entity attacker = event.getSource().getEntity();
        WoundType wound = null;
        String msg = null;

        if (attacker instanceof PhoenixEntity) {
            wound = WoundType.BURNING;
            msg = "§c§lYou are BURNING! Craft a Water Bucket cure or find water!";
        } else if (attacker instanceof GriffinEntity) {
            wound = WoundType.BLEEDING;
            msg = "§c§lYou are BLEEDING! Craft Bandage (wool + string) to cure!";
        } else if (attacker instanceof KrakenEntity) {
            wound = WoundType.CURSED;
            msg = "§c§lYou are CURSED by the Kraken! Find a Golden Apple to cure!";
        } else if (attacker instanceof ScorpionEntity) {
            wound = WoundType.VENOMED;
            msg = "§c§lYou are VENOMED! Craft Antidote (milk + sugar) to cure!";

            // Scorpion Immunity mutation: track stings
            int stings = woundStingCount.getOrDefault(player.getUUID(), 0) + 1;
            woundStingCount.put(player.getUUID(), stings);
            // Because the count is never reset, this fires on the third sting and again on every
            // later one (3, 4, 5, ...).
            if (stings >= 3) {
                MutationSystem.grantVenomResistance(player);
            }
        }

        // Any other attacker leaves wound null, so nothing is stored or sent.
        if (wound != null) {
            activeWounds.put(player.getUUID(), wound);
            player.sendSystemMessage(Component.literal(msg));
            applyWoundEffect(player, wound);
        }
    }

    /**
     * Durations are in ticks and amplifier 0 means level I. For example, WITHER for 200 ticks is
     * 10 seconds, and WEAKNESS with amplifier 1 is Weakness II.
     */
    public static void applyWoundEffect(Player player, WoundType wound) {
        switch (wound) {
            case BURNING  -> player.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0));
            case BLEEDING -> player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 300, 1));
            case CURSED   -> {
                player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 400, 0));
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 400, 1));
            }
            case VENOMED  -> {
                player.addEffect(new MobEffectInstance(MobEffects.POISON, 300, 1));
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 300, 0));
            }
        }
    }

    // ── Periodic wound tick ──────────────────────────────────────
    public static void tickWounds(ServerPlayer player) {
        // Called every 100 ticks, while the shortest effect lasts 200. The effects are refreshed
        // before they run out, so they last until the wound is cured.
        WoundType wound = activeWounds.get(player.getUUID());
        if (wound == null) return;
        applyWoundEffect(player, wound);
    }

    // ── Heal wound using held item ───────────────────────────────
    public static boolean tryHeal(Player player, ItemStack held) {
        WoundType wound = activeWounds.get(player.getUUID());
        if (wound == null) return false;

        // The switch covers all four enum values, so the expression needs no default.
        boolean cured = switch (wound) {
            // Items.POTION matches any potion item whatever its contents. tryHeal itself does not
            // shrink the held stack.
            case BURNING  -> held.is(Items.WATER_BUCKET) || held.is(Items.POTION);
            case BLEEDING -> held.is(Items.WHITE_WOOL) || held.is(Items.STRING);
            case CURSED   -> held.is(Items.GOLDEN_APPLE) || held.is(Items.ENCHANTED_GOLDEN_APPLE);
            case VENOMED  -> held.is(Items.MILK_BUCKET) || held.is(Items.SUGAR);
        };

        // All five effects any wound can cause are removed whatever the active wound was. This
        // also clears matching effects from other sources.
        if (cured) {
            activeWounds.remove(player.getUUID());
            player.removeEffect(MobEffects.WITHER);
            player.removeEffect(MobEffects.WEAKNESS);
            player.removeEffect(MobEffects.POISON);
            player.removeEffect(MobEffects.DARKNESS);
            player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            player.sendSystemMessage(Component.literal("§a§lWound cured!"));
        }
        // Reports whether a cure happened; WoundHealHandler ignores the result.
        return cured;
    }

    public static boolean hasWound(UUID playerId) { return activeWounds.containsKey(playerId); }
    public static WoundType getWound(UUID playerId) { return activeWounds.get(playerId); }
    /**
     * Players never stung get 0.
     */
    public static int getStingCount(UUID playerId) { return woundStingCount.getOrDefault(playerId, 0); }
}
