package com.solbenix.mobs.event;

import com.solbenix.mobs.entity.TheMuggarEntity;
import com.solbenix.mobs.init.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.apache.logging.log4j.LogManager;

/**
 * State is static and not persisted. After a restart, presence is learned again only by the
 * loaded-entity scan.
 */
public class MuggarSpawnHandler {

    // Track if Muggar currently exists in the world
    private static boolean muggarCurrentlyPresent = false;
    private static int tickCounter = 0;

    /**
     * 72000 ticks / 20 per second = 3600 s, which holds only at full tick rate.
     */
    private static final int CHECK_INTERVAL_TICKS = 72000; // 1 hour real time

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        tickCounter++;
        // The counter is not reset on any early return below, so past the threshold a spawn is
        // retried every tick.
        if (tickCounter < CHECK_INTERVAL_TICKS) return;

        // Don't spawn if Muggar already present
        if (muggarCurrentlyPresent) return;

        var server = event.getServer();
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null) return;

        // Randomly select a player to spawn near — don't always target same person
        var players = overworld.getPlayers(p -> true);
        // With no one in the overworld nothing spawns, and only overworld players get the arrival
        // message.
        if (players.isEmpty()) return;

        ServerPlayer target = players.get(
                overworld.random.nextInt(players.size())
        );

        // Find a suitable spawn location
        BlockPos spawnPos = findSafeSpawn(overworld, target.blockPosition());
        if (spawnPos == null) return;

        // Spawn The Muggar
        TheMuggarEntity muggar = ModEntities.THE_MUGGAR.get().create(overworld);
        if (muggar == null) return;

        // The yaw is random in [0, 360) with a level pitch.
        muggar.moveTo(spawnPos, overworld.random.nextFloat() * 360, 0);
        overworld.addFreshEntity(muggar);
        // The flag is set at once because the presence scan can only set it, never clear it.
        muggarCurrentlyPresent = true;
        tickCounter = 0;

        // Ominous notification to all players
        String[] arrivals = {
                "§8§o[Something slipped through the rift. It's watching.]",
                "§8§o[The air smells different. Something crossed over.]",
                "§8§o[A shimmer. A shadow. Something is here that wasn't before.]",
                "§8§o[The timeline hiccupped. Whatever came through — it's looking for something.]"
        };
        String msg = arrivals[overworld.random.nextInt(arrivals.length)];
        for (ServerPlayer p : players) {
            p.sendSystemMessage(Component.literal(msg));
        }

        LogManager.getLogger("themuggar").info(
                "[TheMuggar] Muggar spawned at {} {} {}",
                spawnPos.getX(), spawnPos.getY(), spawnPos.getZ()
        );
    }

    // Separate tick handler just to set the flag when a Muggar is loaded (summoned, or after a restart)
    @SubscribeEvent
    public static void onServerTickCheckPresence(ServerTickEvent.Post event) {
        // Only check every 200 ticks
        if (tickCounter % 200 != 0) return;

        var server = event.getServer();
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null) return;

        // Check if any TheMuggarEntity is loaded anywhere in the overworld
        boolean found = !overworld.getEntities(
                ModEntities.THE_MUGGAR.get(),
                muggar -> true
        ).isEmpty();

        // A Muggar in an unloaded chunk is not found yet still exists: only its departure resets the flag
        if (found) muggarCurrentlyPresent = true;
    }

    /**
     * This tries up to 20 random columns with offsets from -32 to 31, and returns null if none has
     * a solid floor and two air blocks above.
     */
    private static BlockPos findSafeSpawn(ServerLevel level, BlockPos near) {
        // Try to find a spot within 32 blocks of the target player
        for (int attempt = 0; attempt < 20; attempt++) {
            int dx = level.random.nextInt(64) - 32;
            int dz = level.random.nextInt(64) - 32;
            BlockPos candidate = near.offset(dx, 0, dz);

            // Find the surface
            BlockPos ground = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    candidate
            );

            if (level.getBlockState(ground.below()).isSolid()
                    && level.getBlockState(ground).isAir()
                    && level.getBlockState(ground.above()).isAir()) {
                return ground;
            }
        }
        return null;
    }

    // Resets the flag and restarts the countdown once the visitor has left
    public static void onVisitorDeparted() {
        muggarCurrentlyPresent = false;
        tickCounter = 0;
        LogManager.getLogger("themuggar").info(
                "[TheMuggar] Muggar has departed. Next visit in ~{} ticks.",
                CHECK_INTERVAL_TICKS
        );
    }
}
