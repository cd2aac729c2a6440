/*
 * Makes the four mythical mob types stronger each time one of them kills a player. On each living
 * death, the handler keeps only player victims slain by one of those mobs. It then increments that
 * mob's soul count in a UUID-keyed map, adds permanent attack-damage and max-health modifiers,
 * heals the mob by 50 and announces the kill server-wide. The counts live only in this static map,
 * and getSouls reads them back.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class DeathPenalty {

    // Track how many times each mythical mob has killed someone
    private static final Map<UUID, Integer> soulsAbsorbed = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        Entity causingEntity = event.getSource().getEntity();
        if (!(causingEntity instanceof Mob mob)) return;

        // Only mythical beasts absorb souls
        boolean isMythical = causingEntity instanceof PhoenixEntity
                || causingEntity instanceof GriffinEntity
                || causingEntity instanceof KrakenEntity
                || causingEntity instanceof ScorpionEntity;

        if (!isMythical) return;

        UUID mobId = mob.getUUID();
        // merge stores 1 for a mob's first kill, or adds 1 to the stored count, and returns the
        // new total.
        int souls = soulsAbsorbed.merge(mobId, 1, Integer::sum);

        // Every kill permanently adds a boost that scales with the soul count, capped at 5
        int boost = Math.min(souls, 5);
        // Each kill adds a new modifier under its own id (soul_boost_1, soul_boost_2, ...), so the
        // bonuses stack. After three kills, attack damage has gained +3, +6 and +9, which is +18
        // in total; from the fifth kill on, each kill adds +15 more.
        mob.getAttribute(Attributes.ATTACK_DAMAGE)
                .addPermanentModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "soul_boost_" + souls),
                        3.0 * boost,
                        AttributeModifier.Operation.ADD_VALUE
                ));
        // Health follows the same stacking rule at 20 per boost step, for example +20, +40 and +60
        // after three kills.
        mob.getAttribute(Attributes.MAX_HEALTH)
                .addPermanentModifier(new AttributeModifier(
                        ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "soul_hp_" + souls),
                        20.0 * boost,
                        AttributeModifier.Operation.ADD_VALUE
                ));
        mob.heal(50f); // Also heal the mob

        // Derives the display name from the class, so KrakenEntity becomes "Kraken".
        String mobName = causingEntity.getClass().getSimpleName().replace("Entity", "");

        // Broadcast to all players
        player.level().getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("§c[Soul] " + player.getName().getString() +
                        "'s soul was absorbed by the " + mobName + "! It grows stronger (" +
                        souls + " soul" + (souls > 1 ? "s" : "") + ")!"),

                false
        );
    }

    // How many souls a mob has absorbed
    public static int getSouls(UUID mobId) {
        // A mob that has never killed a player reports 0.
        return soulsAbsorbed.getOrDefault(mobId, 0);
    }
}
