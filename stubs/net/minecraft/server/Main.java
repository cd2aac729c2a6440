// Stand-in for the host (Minecraft server): the start of the example, as the README names it.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

// Loads the mod, starts the server with its overworld, lets one player join, then runs each line typed
// on standard input as that player's command while the server ticks, printing the chat the player gets.
public class Main {
    private static int printed;

    public static void main(String[] args) throws IOException {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(0L);
        ServerPlayer player = new ServerPlayer(server.overworld(), "Steve");
        player.moveTo(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        printChat(player);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            server.tickServer();
            printChat(player);
        }
    }

    // Chat lines as plain text, colour codes left out.
    private static void printChat(ServerPlayer player) {
        List<Component> messages = player.getMessages();
        for (; printed < messages.size(); printed++) {
            System.out.println(messages.get(printed).getString().replaceAll("\u00a7.", ""));
        }
    }
}
