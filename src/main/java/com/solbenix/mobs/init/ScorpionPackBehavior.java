/*
 * Makes scorpions call for help when a player damages one. Every other scorpion within 40 blocks
 * that is not already targeting that player is set to target them. Each run is independent;
 * nothing is stored between hits.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.ScorpionEntity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "solbenix_mobs",
        bus = EventBusSubscriber.Bus.GAME)
public class ScorpionPackBehavior {

    @SubscribeEvent
    public static void onScorpionHurt(LivingDamageEvent.Post event) {
        // Post fires after damage is applied, so this runs on every damaging hit, not only on a
        // killing one.
        if (!(event.getEntity() instanceof ScorpionEntity scorpion)) return;
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (!(scorpion.level() instanceof ServerLevel sl)) return;

        // inflate grows the box by 40 on every side, so the search reaches 40 blocks past the
        // scorpion's own bounds in all three axes.
        AABB callZone = scorpion.getBoundingBox().inflate(40.0);

        List<ScorpionEntity> nearby = sl.getEntitiesOfClass(ScorpionEntity.class, callZone);
        int called = 0;

        for (ScorpionEntity ally : nearby) {
            // The injured scorpion is itself in the search results and must be skipped.
            if (ally == scorpion) continue;
            // Allies already on this player are skipped, so repeated hits call only newly
            // recruited scorpions and the count falls to zero once all nearby scorpions are
            // aggroed.
            if (ally.getTarget() == player) continue; // already targeting

            ally.setTarget(player);
            called++;

            // Particles on the first few allies called
            if (called <= 4) {
                sl.sendParticles(ParticleTypes.CLOUD,
                        ally.getX(), ally.getY(), ally.getZ(),
                        10, 0.5, 0.2, 0.5, 0.05);
            }
        }

        // With no new recruits there is no message or roar, so a player isn't spammed on follow-up
        // hits.
        if (called > 0) {
            player.sendSystemMessage(Component.literal(
                    "§c§lThe scorpion's death cry calls the swarm! (" + called + " incoming)"));
            // A null player plays the sound for everyone in range. Volume 2.0 widens the hearing
            // range, and pitch 0.7 lowers the ravager roar.
            sl.playSound(null, scorpion.blockPosition(),
                    SoundEvents.RAVAGER_ROAR, scorpion.getSoundSource(), 2.0f, 0.7f);
        }
    }
}
