// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

// The server: its overworld, players and commands; tickServer() is one game tick.
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private int tickCount;

    public MinecraftServer(long seed) {
        registryAccess.add(new Registry<>(Registries.STRUCTURE));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, seed));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public int getTickCount() { return tickCount; }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : getAllLevels()) level.tick();
        // Only the Post event is posted, unlike NeoForge, which also posts ServerTickEvent.Pre
        // before the levels tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
