package com.solbenix.mobs.event;

import com.solbenix.mobs.entity.TheVisitorEntity;
import com.solbenix.mobs.init.ModEntities;

import java.util.List;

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
 * VisitorSpawnHandler
 *
 * Counts server ticks and, once ~72,000 ticks (1 hour) have passed with no
 * Visitor present, spawns it near a random overworld player and announces
 * its arrival to every player there.
 */
public class VisitorSpawnHandler {

    private static boolean visitorCurrentlyPresent = false;
    private static int tickCounter = 0;

    /** 72000 ticks = 1 real hour */
    private static final int CHECK_INTERVAL = 72000;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Counting continues while a Visitor is present, so the counter can already exceed
        // CHECK_INTERVAL by the time the flag clears.
        tickCounter++;
        if (tickCounter < CHECK_INTERVAL) return;
        if (visitorCurrentlyPresent) return;

        ServerLevel overworld = event.getServer().getLevel(Level.OVERWORLD);
        if (overworld == null) return;

        // This one list picks the target and also receives the announcement, so only overworld
        // players are told.
        List<ServerPlayer> players = overworld.getPlayers(player -> true);
        if (players.size() < 1) return;

        // Pick a random player to spawn near
        ServerPlayer target = players.get(overworld.random.nextInt(players.size()));
        // Every early return below leaves the counter at or above CHECK_INTERVAL, so the spawn is
        // retried on the next tick.
        BlockPos spawnPos = findSafeSpawn(overworld, target.blockPosition());
        if (spawnPos == null) return;

        TheVisitorEntity visitor = ModEntities.THE_VISITOR.get().create(overworld);
        if (visitor == null) return;

        visitor.moveTo(spawnPos, overworld.random.nextFloat() * 360f, 0f);
        overworld.addFreshEntity(visitor);

        // The flag and counter change only after the entity is added, so a failed attempt never
        // starts a new interval.
        visitorCurrentlyPresent = true;
        tickCounter = 0;

        String[] arrivals = {
            "\u00c2\u00a78\u00c2\u00a7o[Something slipped through the rift. It's watching.]",
            "\u00c2\u00a78\u00c2\u00a7o[The air smells different. Something crossed over.]",
            "\u00c2\u00a78\u00c2\u00a7o[A shimmer. A shadow. Something is here that wasn't before.]",
            "\u00c2\u00a78\u00c2\u00a7o[The timeline hiccupped. Whatever came through \u00e2\u20ac\u201d it's looking for something.]"
        };
        String msg = arrivals[overworld.random.nextInt(arrivals.length)];
        for (ServerPlayer p : players) {
            p.sendSystemMessage(Component.literal(msg));
        }

        LogManager.getLogger("thevisitor")
            .info("[TheVisitor] Visitor spawned at {} {} {}",
                spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
    }

    /**
     * Every 200 counted ticks, checks whether a Visitor entity is loaded in
     * the overworld and if so sets the presence flag; only its departure
     * resets the flag, since a Visitor in an unloaded chunk still exists.
     */
    @SubscribeEvent
    public static void onServerTickCheckPresence(ServerTickEvent.Post event) {
        if (tickCounter % 200 != 0) return;

        ServerLevel overworld = event.getServer().getLevel(Level.OVERWORLD);
        if (overworld == null) return;

        // Search every loaded entity of the overworld for a TheVisitorEntity
        boolean found = overworld.getEntities(
            ModEntities.THE_VISITOR.get(),
            visitor -> true
        ).size() > 0;

        // This handler only ever sets the flag; clearing it is left to onVisitorDeparted.
        if (found) visitorCurrentlyPresent = true;
    }

    private static BlockPos findSafeSpawn(ServerLevel level, BlockPos near) {
        for (int attempt = 0; attempt < 20; attempt++) {
            // Offsets fall in -32..31 on each axis, e.g. nextInt giving 5 yields dx = -27.
            int dx = level.random.nextInt(64) - 32;
            int dz = level.random.nextInt(64) - 32;
            BlockPos candidate = near.offset(dx, 0, dz);
            // Needs solid ground with two air blocks above it
            BlockPos ground = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidate);
            if (level.getBlockState(ground.below()).isSolid()
                    && level.getBlockState(ground).isAir()
                    && level.getBlockState(ground.above()).isAir()) {
                return ground;
            }
        }
        // All 20 tries failed; the caller spawns nothing this tick.
        return null;
    }

    /** Resets the presence flag and the tick counter once the Visitor has left. */
    public static void onVisitorDeparted() {
        visitorCurrentlyPresent = false;
        // Restarting at zero makes the next visit at least a full interval away.
        tickCounter = 0;
        LogManager.getLogger("thevisitor")
            .info("[TheVisitor] Visitor has departed. Next visit in ~{} ticks.", CHECK_INTERVAL);
    }
}
