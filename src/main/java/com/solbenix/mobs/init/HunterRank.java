/*
 * Tracks how many of the four mythical mob types each player has killed and turns the combined
 * total into a rank. Each death credited to a player bumps one counter in that player's array.
 * When the new total crosses a rank threshold, the player is told, the whole server is told, and
 * MutationSystem grants the powers tied to the new rank. getRank, getPlayerRank and getKills read
 * the same in-memory map.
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
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class HunterRank {

    public record Kills(int phoenix, int griffin, int kraken, int scorpion) {
        public int total() { return phoenix + griffin + kraken + scorpion; }
    }

    /**
     * Per-player counts, indexed 0 phoenix, 1 griffin, 2 kraken and 3 scorpion, matching the order
     * used in onKill.
     */
    private static final Map<UUID, int[]> killMap = new HashMap<>();

    // Rank thresholds
    public enum Rank {
        /**
         * Thresholds must stay ascending in declaration order, because getRank keeps the last rank
         * whose threshold is met.
         */
        NOVICE(0, "§7", "Novice Hunter"),
        HUNTER(5, "§a", "Hunter"),
        SLAYER(15, "§6", "Mythical Slayer"),
        CHAMPION(30, "§d", "Champion"),
        MYTHICAL(60, "§c", "§l★ Mythical Legend ★");

        public final int threshold;
        public final String color;
        public final String title;
        Rank(int threshold, String color, String title) { this.threshold = threshold; this.color = color; this.title = title; }
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        UUID id = player.getUUID();
        // The array is created before the victim type is checked, so a player's first kill of any
        // entity records a counter array.
        int[] kills = killMap.computeIfAbsent(id, k -> new int[4]);

        int idx = -1;
        if      (event.getEntity() instanceof PhoenixEntity)  idx = 0;
        else if (event.getEntity() instanceof GriffinEntity)  idx = 1;
        else if (event.getEntity() instanceof KrakenEntity)   idx = 2;
        else if (event.getEntity() instanceof ScorpionEntity) idx = 3;
        if (idx < 0) return;

        kills[idx]++;
        int total = kills[0] + kills[1] + kills[2] + kills[3];
        Rank newRank = getRank(total);
        // The total grows by exactly one per counted kill, so comparing ranks at total and total -
        // 1 detects the kill that crosses a threshold. For example, total 15 gives SLAYER against
        // HUNTER at 14.
        Rank prevRank = getRank(total - 1);

        if (newRank != prevRank) {
            // Rank up notification
            player.sendSystemMessage(Component.literal(
                    newRank.color + "§l[RANK UP] You are now: " + newRank.title));

            // Server-wide broadcast
            player.level().getServer().getPlayerList().broadcastSystemMessage(
                    Component.literal(newRank.color + "[SolbeNix] " +
                            player.getName().getString() + " has reached rank: " +
                            newRank.title + "!"), false);

            // Grant mutation powers at ranks
            switch (newRank) {
                case HUNTER:   MutationSystem.grantFireResistance(player);   break;
                case SLAYER:   MutationSystem.grantDepthAdaptation(player);  break;
                case CHAMPION: MutationSystem.grantWindborne(player);        break;
                // Venom resistance is granted only at this rank, and the three earlier grants are
                // called again alongside it.
                case MYTHICAL:
                    // Mythical Legend gets everything
                    MutationSystem.grantVenomResistance(player);
                    MutationSystem.grantFireResistance(player);
                    MutationSystem.grantDepthAdaptation(player);
                    MutationSystem.grantWindborne(player);
                    break;
                default:
                    break;
            }
        }
    }

    public static Rank getRank(int total) {
        Rank r = Rank.NOVICE;
        // A total below every threshold, such as a negative one, matches nothing and keeps NOVICE.
        for (Rank rank : Rank.values()) if (total >= rank.threshold) r = rank;
        return r;
    }

    public static Rank getPlayerRank(UUID id) {
        int[] k = killMap.getOrDefault(id, new int[4]);
        return getRank(k[0] + k[1] + k[2] + k[3]);
    }

    public static int[] getKills(UUID id) {
        // For a known player this returns the stored array itself, so writing to it changes the
        // recorded counts. An unknown player gets a fresh zero array that is not stored.
        return killMap.getOrDefault(id, new int[4]);
    }
}
