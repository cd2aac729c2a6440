/*
 * Runs a timed, server-wide eclipse from the post-phase of each server tick. While idle, every
 * tick after the server's first 12000 with at least two players online rolls a 1-in-ECLIPSE_CHANCE
 * start. Once active, eclipseTicker counts ticks: blindness and darkness are reapplied every 100,
 * the four mythical beasts spawn near overworld players at the halfway mark, and endEclipse
 * rewards players and resets the state at ECLIPSE_DURATION. The static flag and counter are the
 * only state, and isEclipseActive exposes the flag.
 */
package com.solbenix.mobs.init;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class EclipseEvent {

    private static boolean eclipseActive = false;
    private static int eclipseTicker = 0;
    private static final int ECLIPSE_DURATION = 12000; // 10 minutes in ticks
    private static final int ECLIPSE_CHANCE = 72000;   // 1 in 72000 per tick (~1 hour on average)

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.overworld();

        // Check for eclipse trigger
        if (!eclipseActive && event.getServer().getTickCount() > 12000
                && event.getServer().getPlayerList().getPlayerCount() >= 2) {
            if (overworld.getRandom().nextInt(ECLIPSE_CHANCE) == 0) {
                startEclipse(overworld);
            }
        }
        // Tick tidal surge
        TidalSurge.tick(overworld);

        // Tidal surge ticking sits above this return, so it runs on every server tick whether or
        // not an eclipse is active.
        if (!eclipseActive) return;

        eclipseTicker++;

        // Every 5 seconds — refresh blindness and darkness for all players
        if (eclipseTicker % 100 == 0) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Each 120-tick effect outlasts the 100-tick refresh interval by 20 ticks, so the
                // effects never lapse between refreshes. The trailing false flags make the effect
                // non-ambient and hide its particles.
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 120, 0, false, false));
                player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 120, 0, false, false));
            }
        }

        // Halfway through — spawn mythical beasts near each overworld player
        if (eclipseTicker == ECLIPSE_DURATION / 2) {
            // This fires once, at tick 6000, because the counter only increases and the equality
            // holds on a single tick.
            spawnEclipseMobs(overworld, server);
        }

        // Eclipse ends
        if (eclipseTicker >= ECLIPSE_DURATION) {
            endEclipse(overworld);
        }
    }

    private static void startEclipse(ServerLevel level) {
        eclipseActive = true;
        eclipseTicker = 0;

        // Set midnight instantly for dramatic effect
        level.setDayTime(18000L);

        String msg = "§8[§dECLIPSE§8] §dThe sky darkens... an Eclipse has begun! §7Mythical creatures stir. 10 minutes remain.";
        level.getServer().getPlayerList().getPlayers().forEach(p -> {
            p.sendSystemMessage(Component.literal(msg));

            // The thunder-level packet only changes each client's sky. The level's real weather is
            // untouched, which is why endEclipse sends the actual value back.
            p.connection.send(new ClientboundGameEventPacket(
                    ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, 1.0f));
        });
    }

    private static void spawnEclipseMobs(ServerLevel level, MinecraftServer server) {

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Only players in the given overworld get spawns. Players in other dimensions are
            // skipped here but still receive the effects and the end rewards.
            if (player.level() != level) continue;
            BlockPos base = player.blockPosition();
            // Spawn one of each mythical beast near the player
            spawnNear(level, base, ModEntities.PHOENIX.get(), 30);
            spawnNear(level, base, ModEntities.GRIFFIN.get(), 40);
            spawnNear(level, base, ModEntities.KRAKEN.get(), 50);
            spawnNear(level, base, ModEntities.SCORPION.get(), 25);
            player.sendSystemMessage(Component.literal("§d§lThe mythical beasts have awakened!"));
        }
    }

    private static void spawnNear(ServerLevel level, BlockPos center, EntityType<?> type, int radius) {
        int attempts = 10;
        while (attempts-- > 0) {
            // Offsets fall in [-radius, radius - 1]. For radius 30, nextInt(60) gives 0..59, which
            // maps to -30..29 blocks from the player.
            int ox = level.getRandom().nextInt(radius * 2) - radius;
            int oz = level.getRandom().nextInt(radius * 2) - radius;
            // Takes the top of the column while ignoring leaves, so the mob is placed on the
            // surface rather than inside terrain or a tree canopy.
            BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.offset(ox, 0, oz));
            Entity entity = type.create(level);
            // Only a null from create leads to another of the ten attempts. The first entity that
            // is created gets placed, and the loop ends.
            if (entity != null) {
                entity.moveTo(pos.getX(), pos.getY(), pos.getZ());
                level.addFreshEntity(entity);
                break;
            }
        }
    }

    private static void endEclipse(ServerLevel level) {
        eclipseActive = false;
        eclipseTicker = 0;

        // Give every player Eclipse Shards and Eclipse Essence
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            ItemStack shard = new ItemStack(Items.AMETHYST_SHARD, 3);
            shard.set(DataComponents.CUSTOM_NAME, Component.literal("§d§lEclipse Shard"));
            // addItem returns false when the stack did not fit, so the stack is dropped at the
            // player instead.
            if (!player.addItem(shard)) player.drop(shard, false);
            ItemStack essence = new ItemStack(Items.EXPERIENCE_BOTTLE, 2);
            essence.set(DataComponents.CUSTOM_NAME, Component.literal("§d§lEclipse Essence"));
            if (!player.addItem(essence)) player.drop(essence, false);
            player.sendSystemMessage(Component.literal("§d The Eclipse ends. You have been rewarded with Eclipse Shards and Essence!"));
        }
        level.setDayTime(6000L); // Morning
        level.getServer().getPlayerList().getPlayers().forEach(p -> {
            p.sendSystemMessage(Component.literal("§8[§dECLIPSE§8] §7The eclipse has passed. The world breathes again."));
            // Give the sky back its real thunder level
            p.connection.send(new ClientboundGameEventPacket(
                    ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, level.isThundering() ? 1.0f : 0.0f));
        });
    }

    public static boolean isEclipseActive() { return eclipseActive; }
}
