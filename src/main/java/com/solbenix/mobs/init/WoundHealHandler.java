/*
 * Routes game events into the wound and mutation systems. Each right-clicked item is offered to
 * WoundSystem as a possible cure. Every 100 server ticks, each online player's wound effects are
 * reapplied and their mutations are applied.
 */
package com.solbenix.mobs.init;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class WoundHealHandler {

    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        WoundSystem.tryHeal(event.getEntity(), event.getItemStack());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // At 20 ticks per second this runs every 5 seconds, when the tick count is 0, 100, 200 and
        // so on.
        if (event.getServer().getTickCount() % 100 != 0) return;
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            WoundSystem.tickWounds(player);
            MutationSystem.applyMutations(player);
        }
    }
}
