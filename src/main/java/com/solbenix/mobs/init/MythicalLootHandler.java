/*
 * Counts each player's kills of phoenixes, griffins, krakens and scorpions, drops loot at the
 * body, and announces each kill. A kill registers when a player is the damage source's causing
 * entity and the death happens on the server side. Phoenix, griffin and kraken kills come through
 * the death event. Scorpion kills come only through handleScorpionDeath, which callers must invoke
 * themselves. Each branch first raises the per-UUID tally in its static map, then drops items
 * through spawnItem, then tells the killer and broadcasts through broadcastKill using the new
 * count. The map drops form a loop: phoenix to griffin, griffin to kraken, kraken to phoenix.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "solbenix_mobs",
        bus = EventBusSubscriber.Bus.GAME)
public class MythicalLootHandler {

    // Track total kills per player for mythical tracking
    private static final Map<UUID, Integer> phoenixKills  = new HashMap<>();
    private static final Map<UUID, Integer> griffinKills  = new HashMap<>();
    private static final Map<UUID, Integer> krakenKills   = new HashMap<>();
    private static final Map<UUID, Integer> scorpionKills = new HashMap<>();

    /**
     * Only one branch of the if/else chain runs per death, so a mob matching none of the three
     * types is ignored. Such a mob still passes the two guard checks first.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity killed = event.getEntity();
        // getEntity is the causing entity, so a player's arrow or other projectile still counts as
        // a player kill; environmental deaths return early.
        if (!(event.getSource().getEntity() instanceof Player killer)) return;
        // Client-side copies of the death also fire the event; requiring a ServerLevel keeps
        // tallies and drops from being doubled.
        if (!(killed.level() instanceof ServerLevel serverLevel)) return;

        UUID killerUUID = killer.getUUID();

        // ── Phoenix kill ──────────────────────────────────────────────────────
        if (killed instanceof PhoenixEntity) {
            // merge inserts 1 for a first kill or adds 1 to the stored value, so the get on the
            // next line always finds a non-null count.
            phoenixKills.merge(killerUUID, 1, Integer::sum);
            int kills = phoenixKills.get(killerUUID);

            // Always drop a Phoenix Feather
            int featherCount = 1 + killed.getRandom().nextInt(3);
            // nextInt(3) yields 0–2, so featherCount is 1–3; each feather is its own single-item
            // stack and entity.
            for (int i = 0; i < featherCount; i++) {
                spawnItem(serverLevel, killed, new ItemStack(ModItems.PHOENIX_FEATHER.get()));
            }

            // 50% chance to drop a Mythical Map
            if (killed.getRandom().nextFloat() < 0.5f) {
                // The map item is the same for every mob; only the custom name tells which
                // territory it points to.
                ItemStack map = new ItemStack(ModItems.MYTHICAL_MAP.get());
                map.set(DataComponents.CUSTOM_NAME,
                        Component.literal("§5Mythical Map §7-- Griffin Territory"));
                spawnItem(serverLevel, killed, map);
            }

            killer.sendSystemMessage(Component.literal(
                    "§6 You slew a Phoenix! Total kills: §e" + kills));
            // The broadcast goes to every online player, the killer included, so the killer sees
            // both the private message and the broadcast.
            broadcastKill(serverLevel, killer, "§6 Phoenix", kills);
        }

        // ── Griffin kill ──────────────────────────────────────────────────────
        else if (killed instanceof GriffinEntity) {
            griffinKills.merge(killerUUID, 1, Integer::sum);
            int kills = griffinKills.get(killerUUID);

            // nextInt(2) yields 0–1, so one or two talons drop.
            int talonCount = 1 + killed.getRandom().nextInt(2);
            for (int i = 0; i < talonCount; i++) {
                spawnItem(serverLevel, killed, new ItemStack(ModItems.GRIFFIN_TALON.get()));
            }

            // nextFloat is in [0,1), so values below 0.4 give a 40% chance.
            if (killed.getRandom().nextFloat() < 0.4f) {
                ItemStack map = new ItemStack(ModItems.MYTHICAL_MAP.get());
                map.set(DataComponents.CUSTOM_NAME,
                        Component.literal("§5Mythical Map §7-- Kraken Depths"));
                spawnItem(serverLevel, killed, map);
            }

            killer.sendSystemMessage(Component.literal(
                    "§e You slew a Griffin! Total kills: §6" + kills));
            broadcastKill(serverLevel, killer, "§e Griffin", kills);
        }

        // ── Kraken kill ───────────────────────────────────────────────────────
        else if (killed instanceof KrakenEntity) {
            krakenKills.merge(killerUUID, 1, Integer::sum);
            int kills = krakenKills.get(killerUUID);

            // Ink count is 2 plus 0–2, so two to four ink items drop.
            int inkCount = 2 + killed.getRandom().nextInt(3);
            for (int i = 0; i < inkCount; i++) {
                spawnItem(serverLevel, killed, new ItemStack(ModItems.KRAKEN_INK.get()));
            }

            // A kraken has the lowest map chance of the three, 30%.
            if (killed.getRandom().nextFloat() < 0.3f) {
                ItemStack map = new ItemStack(ModItems.MYTHICAL_MAP.get());
                map.set(DataComponents.CUSTOM_NAME,
                        Component.literal("§5Mythical Map §7-- Phoenix Summit"));
                spawnItem(serverLevel, killed, map);
            }

            killer.sendSystemMessage(Component.literal(
                    "§4 You slew a Kraken! Total kills: §c" + kills));
            broadcastKill(serverLevel, killer, "§4 Kraken", kills);

            // First kraken kill — bonus Heart of the Sea drop
            if (kills == 1) {
                // kills equals 1 only on the first kraken kill recorded in the map, so each player
                // UUID gets this bonus once while the map holds its entry.
                spawnItem(serverLevel, killed, new ItemStack(Items.HEART_OF_THE_SEA));
                killer.sendSystemMessage(Component.literal(
                        "§b First Kraken kill! You found a Heart of the Sea!"));
            }
        }
    }

    // ── Scorpion kill ────────────────────────────────────────────────────────
    public static void handleScorpionDeath(LivingEntity killed, Player killer, ServerLevel level) {
        // Same flow as the death-event branches, but the caller must supply an already-resolved
        // killer and server level; there is no side or source check here.
        UUID killerUUID = killer.getUUID();
        scorpionKills.merge(killerUUID, 1, Integer::sum);
        int kills = scorpionKills.get(killerUUID);

        // One to three chitin drop, the same range as phoenix feathers.
        int chitinCount = 1 + killed.getRandom().nextInt(3);
        for (int i = 0; i < chitinCount; i++) {
            spawnItem(level, killed, new ItemStack(ModItems.SCORPION_CHITIN.get()));
        }

        // The venom gland chance is 60%, independent of the chitin roll.
        if (killed.getRandom().nextFloat() < 0.6f) {
            spawnItem(level, killed, new ItemStack(ModItems.SCORPION_VENOM_GLAND.get()));
        }

        killer.sendSystemMessage(Component.literal(
                "§5 You slew a Desert Scorpion! Total kills: §d" + kills));
        broadcastKill(level, killer, "§5 Scorpion", kills);
    }

    /**
     * mobName arrives with its own formatting prefix; kills is the killer's tally for that one mob
     * type, not a total across types.
     */
    private static void broadcastKill(ServerLevel level, Player killer, String mobName, int kills) {
        String msg = "§8[§6Mythical§8] §f" + killer.getName().getString()
                + " §7has slain a " + mobName + " §7(Kill #" + kills + ")";
        level.getServer().getPlayerList().getPlayers().forEach(p ->
                p.sendSystemMessage(Component.literal(msg)));
    }

    /**
     * Spawns at the mob's feet plus half a block so the item doesn't start inside the ground.
     */
    private static void spawnItem(ServerLevel level, LivingEntity at, ItemStack stack) {
        ItemEntity item = new ItemEntity(level,
                at.getX(), at.getY() + 0.5, at.getZ(), stack);
        // A default pickup delay keeps nearby players from grabbing the item the instant it
        // appears.
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
    }

    // ── Expose kill counts ───────────────────────────────────────────────────
    public static Map<UUID, Integer> getPhoenixKills()  { return phoenixKills; }
    /**
     * These getters return the live static maps, so callers that modify them change the counts
     * used for the next kill and broadcast.
     */
    public static Map<UUID, Integer> getGriffinKills()  { return griffinKills; }
    public static Map<UUID, Integer> getKrakenKills()   { return krakenKills; }
    public static Map<UUID, Integer> getScorpionKills() { return scorpionKills; }
}
