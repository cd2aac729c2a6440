/*
 * Registers the /mythical command with three subcommands that print to the sender only.
 * leaderboard and kills read per-player kill-count maps from MythicalLootHandler, while locate
 * lists positions that ModStructures recorded in StructureTracker under each structure's path.
 * Handlers return 1 on success; kills returns 0 when the source is not a player.
 */
package com.solbenix.mobs.init;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class MythicalCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // None of the nodes has a requires clause, so every command source may run all three
        // subcommands.
        event.getDispatcher().register(
                Commands.literal("mythical")
                        .then(Commands.literal("leaderboard")
                                .executes(MythicalCommands::showLeaderboard))
                        .then(Commands.literal("kills")
                                .executes(MythicalCommands::showMyKills))
                        .then(Commands.literal("locate")
                                .executes(MythicalCommands::showLocations))
        );
    }

    private static int showLeaderboard(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        // The false argument keeps the feedback from being broadcast to operators; only the sender
        // sees it.
        source.sendSuccess(() -> Component.literal("§6§l Mythical Mob Leaderboard"), false);
        source.sendSuccess(() -> Component.literal("§8======================="), false);

        // Phoenix kills
        source.sendSuccess(() -> Component.literal("§6 Phoenix Slayers:"), false);
        printTop3(source, MythicalLootHandler.getPhoenixKills(), "§e");

        // Griffin kills
        source.sendSuccess(() -> Component.literal("§e Griffin Slayers:"), false);
        printTop3(source, MythicalLootHandler.getGriffinKills(), "§6");

        // Kraken kills
        source.sendSuccess(() -> Component.literal("§4 Kraken Slayers:"), false);
        printTop3(source, MythicalLootHandler.getKrakenKills(), "§c");

        source.sendSuccess(() -> Component.literal("§8======================="), false);
        return 1;
    }

    /**
     * Sorts entries by kill count, highest first, keeps at most three and prints them with medal
     * prefixes. For example, counts A 5, B 9, C 2, D 7 print B, D, A. With fewer than three
     * players only those lines appear, and an empty map prints "None yet".
     */
    private static void printTop3(CommandSourceStack source, Map<UUID, Integer> kills, String color) {
        if (kills.isEmpty()) {
            source.sendSuccess(() -> Component.literal("  §7None yet"), false);
            return;
        }
        List<Map.Entry<UUID, Integer>> sorted = kills.entrySet().stream()
                .sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed())
                .limit(3)
                .collect(Collectors.toList());

        // Three prefixes match limit(3), so idx never passes index 2.
        String[] medals = {"§6#1 ", "§7#2 ", "§c#3 "};
        for (int i = 0; i < sorted.size(); i++) {
            Map.Entry<UUID, Integer> entry = sorted.get(i);
            String playerName = getPlayerName(source, entry.getKey());
            // Copies into effectively final locals because the lambda given to sendSuccess cannot
            // capture the loop variable i.
            int idx = i;
            int count = entry.getValue();
            source.sendSuccess(() -> Component.literal(
                    medals[idx] + color + playerName + " §7-- " + count + " kills"), false);
        }
    }

    private static int showMyKills(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        // Console or command-block sources are not ServerPlayers, so they get no output and a
        // result of 0.
        if (source.getEntity() instanceof ServerPlayer player) {
            UUID id = player.getUUID();
            int phoenix = MythicalLootHandler.getPhoenixKills().getOrDefault(id, 0);
            int griffin = MythicalLootHandler.getGriffinKills().getOrDefault(id, 0);
            int kraken = MythicalLootHandler.getKrakenKills().getOrDefault(id, 0);
            source.sendSuccess(() -> Component.literal("§6§l Your Mythical Kills:"), false);
            source.sendSuccess(() -> Component.literal("§6 Phoenix: §e" + phoenix), false);
            source.sendSuccess(() -> Component.literal("§e Griffin: §6" + griffin), false);
            source.sendSuccess(() -> Component.literal("§4 Kraken: §c" + kraken), false);
            // Total is the sum of the three counts, each defaulting to 0 for a player with no
            // entry.
            source.sendSuccess(() -> Component.literal("§7Total: §f" + (phoenix + griffin + kraken)), false);
            return 1;
        }
        return 0;
    }

    private static int showLocations(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        source.sendSuccess(() -> Component.literal("§5§l Known Mythical Sites:"), false);
        // These names must match the keys StructureTracker receives, which are the
        // ResourceLocation paths used by ModStructures.
        for (String site : List.of("phoenix_nest", "griffin_eyrie", "kraken_lair", "scorpion_den")) {
            List<BlockPos> known = StructureTracker.getAll(site);
            // Positions are joined as "x y z" with grey commas; a site with none recorded shows
            // "None yet".
            String positions = known.isEmpty() ? "§7None yet" : known.stream()
                    .map(p -> "§f" + p.getX() + " " + p.getY() + " " + p.getZ())
                    .collect(Collectors.joining("§7, "));
            source.sendSuccess(() -> Component.literal("§6 " + site + ": " + positions), false);
        }
        return 1;
    }

    private static String getPlayerName(CommandSourceStack source, UUID uuid) {
        ServerPlayer player = source.getServer().getPlayerList().getPlayer(uuid);
        // Only online players resolve to a name, so offline ones appear as the first 8 characters
        // of their UUID string.
        return player != null ? player.getName().getString() : uuid.toString().substring(0, 8);
    }
}
