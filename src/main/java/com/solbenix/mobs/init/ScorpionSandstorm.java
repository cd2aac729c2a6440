/*
 * Every 40 server ticks, each scorpion standing in a biome whose path contains "desert" or
 * "badlands" raises a sandstorm. The storm sends a cloud of particles and gives slowness and
 * blindness to players within 15 blocks of it. Each run works from current positions only; nothing
 * is kept between runs.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.ScorpionEntity;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "solbenix_mobs",
        bus = EventBusSubscriber.Bus.GAME)
public class ScorpionSandstorm {

    @SubscribeEvent
    public static void onTick(ServerTickEvent.Post event) {
        // 40 ticks is every 2 seconds at 20 ticks per second; the 60-tick slowness outlasts this
        // gap, so it stays on while a player remains in range.
        if (event.getServer().getTickCount() % 40 != 0) return;

        for (ServerLevel level : event.getServer().getAllLevels()) {
            // The same world-spanning box idiom as the phoenix scan: every scorpion in the level
            // is visited.
            level.getEntitiesOfClass(ScorpionEntity.class,
                            new AABB(-30_000_000, -320, -30_000_000,
                                    30_000_000,  320,  30_000_000))
                    .forEach(scorpion -> {
                        // Only kick up sand in desert / badlands
                        Holder<Biome> biome = level.getBiome(scorpion.blockPosition());
                        // A biome with no registry key maps to an empty path, which contains
                        // neither word and so is skipped; substring matching also admits variants
                        // such as eroded_badlands.
                        String biomeKey = biome.unwrapKey()
                                .map(k -> k.location().getPath()).orElse("");

                        // This return exits only the lambda for this scorpion; the loop moves on
                        // to the next one.
                        if (!biomeKey.contains("desert") && !biomeKey.contains("badlands")) return;

                        // 15 blocks past the scorpion's bounds on every side, vertically too.
                        AABB sandstormZone = scorpion.getBoundingBox().inflate(15.0);

                        // Cloud of particles as sandstorm
                        level.sendParticles(
                                ParticleTypes.CLOUD,
                                scorpion.getX(), scorpion.getY() + 2.0, scorpion.getZ(),
                                20, 8.0, 1.0, 8.0, 0.3
                        );

                        // Blind and slow nearby players
                        level.getEntitiesOfClass(Player.class, sandstormZone).forEach(player -> {
                            // 60 ticks of slowness at amplifier 1, which is level II; the flags
                            // mark it non-ambient with visible particles.
                            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1, false, true));
                            // 40 ticks of blindness matches the 40-tick interval, so it is
                            // refreshed just as it would expire.
                            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0, false, true));
                        });
                    });
        }
    }
}
