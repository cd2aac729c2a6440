package com.solbenix.mobs;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Acts as the host for the tests: the mod loaded once, a fresh server, players and mobs. */
public final class Host {
    static {
        // Runs once per JVM through the static initializer. The client side is loaded so renderers
        // and extra models are registered too.
        ModLoader.load(Dist.CLIENT);
    }

    /**
     * A fresh server per Host with a fixed seed.
     */
    public final MinecraftServer server = new MinecraftServer(1234L);
    public final ServerLevel level = server.overworld();

    /**
     * Empty on purpose. Calling it forces the class to initialize, which loads the mod.
     */
    public static void load() {}

    /**
     * The player is moved before being placed, so the join position counts. The same name joined
     * again is treated as a returning player.
     */
    public ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.moveTo(x, y, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.moveTo(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** The player types a command; the chat it answers with. */
    public List<String> type(ServerPlayer player, String command) {
        // Cleared first so only the command's answer is returned.
        player.getMessages().clear();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        return chat(player);
    }

    /** A player in a client's copy of the world; the chat it shows lands in the given list. */
    public static Player clientPlayer(List<Component> chat) {
        // A level flagged client-side. Messages sent to this player go into the given list.
        return new Player(new Level(true, 0L) {}, "ClientPlayer") {
            @Override
            public void sendSystemMessage(Component message) { chat.add(message); }
        };
    }

    public static List<String> chat(ServerPlayer player) {
        return player.getMessages().stream().map(c -> c.getString()).toList();
    }

    /**
     * A substring match on any line, § codes included.
     */
    public static boolean said(ServerPlayer player, String text) {
        return chat(player).stream().anyMatch(line -> line.contains(text));
    }

    /** The boss bar a mob keeps in its private bossEvent field. */
    public static ServerBossEvent bossBar(Entity mob) throws ReflectiveOperationException {
        // getDeclaredField only searches the mob's own class, so bossEvent must be declared there,
        // not in a superclass.
        var field = mob.getClass().getDeclaredField("bossEvent");
        field.setAccessible(true);
        return (ServerBossEvent) field.get(mob);
    }
}
