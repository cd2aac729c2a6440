// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final MinecraftServer server;

    public CommandSourceStack(@Nullable Entity entity, MinecraftServer server) {
        this.entity = entity;
        this.server = server;
    }

    @Nullable
    public Entity getEntity() { return entity; }

    public MinecraftServer getServer() { return server; }

    /**
     * broadcastToOps is ignored, unlike Minecraft, which then also tells other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        if (entity != null) entity.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        if (entity != null) entity.sendSystemMessage(message);
    }
}
