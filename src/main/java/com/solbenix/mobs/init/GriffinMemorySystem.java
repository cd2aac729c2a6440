package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.GriffinEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class GriffinMemorySystem {

    // Maps Griffin UUID -> set of Player UUIDs it has a grudge against
    private static final Map<UUID, Set<UUID>> griffinMemory = new HashMap<>();
    // Maps Player UUID -> list of Griffins that remember them
    private static final Map<UUID, List<UUID>> playerHunters = new HashMap<>();


    // When a player attacks a wild Griffin, it memorizes them
    @SubscribeEvent
    public static void onGriffinDamaged(LivingDamageEvent.Post event) {
        // Reacts after damage has been applied, and only to griffins.
        if (!(event.getEntity() instanceof GriffinEntity griffin)) return;
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        // Tamed griffins never gain a grudge. Grudges gained earlier are kept.
        if (griffin.isTame()) return; // Tamed griffins don't hold grudges

        UUID griffinId = griffin.getUUID();
        UUID playerId = player.getUUID();

        // Set.add returns false for a player who is already remembered. Repeat hits then add no
        // duplicate to playerHunters and send no second message. Both maps must stay in step: g is
        // in playerHunters[p] exactly when p is in griffinMemory[g].
        boolean isNewGrudge = griffinMemory.computeIfAbsent(griffinId, k -> new HashSet<>()).add(playerId);
        if (isNewGrudge) {
            playerHunters.computeIfAbsent(playerId, k -> new ArrayList<>()).add(griffinId);
            player.sendSystemMessage(Component.literal("§e§lThe Griffin has memorized your face. It will find you."));
        }
    }


    // When a player logs in — nearby griffins that remember them target them
    @SubscribeEvent
    public static void onPlayerLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.getUUID();
        List<UUID> hunters = playerHunters.get(playerId);
        if (hunters == null || hunters.isEmpty()) return;

        // The count covers every remembering griffin, loaded or not, so it can exceed the number
        // that actually target the player.
        player.sendSystemMessage(Component.literal("§c§l" + hunters.size() + " Griffin(s) remember your scent..."));

        if (player.level() instanceof ServerLevel sl) {
            // Inflating by 500 on every side searches about a 1000-block box. Only griffins loaded
            // in the player's current level are found.
            AABB searchBox = player.getBoundingBox().inflate(500);
            sl.getEntitiesOfClass(GriffinEntity.class, searchBox).forEach(griffin -> {
                // Tameness is checked again because a griffin can be tamed after it gained a
                // grudge.
                if (hunters.contains(griffin.getUUID()) && !griffin.isTame()) {
                    griffin.setTarget(player);
                }
            });
        }
    }

    // Clears a griffin's memory and removes it from the hunter lists of the players it remembered
    public static void clearMemory(UUID griffinId) {
        // Removing the entry first drops the griffin's side of the link. Players' lists can end up
        // empty but stay in the map.
        Set<UUID> remembered = griffinMemory.remove(griffinId);
        if (remembered == null) return;
        for (UUID playerId : remembered) {
            List<UUID> hunters = playerHunters.get(playerId);
            // Removes by object, one occurrence. The set guarantees there is at most one.
            if (hunters != null) hunters.remove(griffinId);
        }
    }

    public static boolean doesGriffinRemember(UUID griffinId, UUID playerId) {
        Set<UUID> mem = griffinMemory.get(griffinId);
        return mem != null && mem.contains(playerId);
    }
}
