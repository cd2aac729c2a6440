/*
 * Floods air blocks with water in a disc of radius 30, five blocks high, around a centre, then
 * removes that water when a countdown ends. triggerSurge fills and records the placed positions.
 * tick must be called once per server tick with a level, and after 2400 calls it runs endSurge.
 * The state is static, so only one surge can exist at a time across all levels.
 */
package com.solbenix.mobs.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class TidalSurge {

    /**
     * Only blocks that were air and became water are recorded, so endSurge never removes
     * pre-existing water.
     */
    private static final List<BlockPos> surgePlacements = new ArrayList<>();
    private static int surgeTimer  = 0;
    private static boolean surgeActive = false;

    public static void triggerSurge(ServerLevel level, BlockPos center) {
        // A second trigger during an active surge is ignored, not queued or restarted.
        if (surgeActive) return;
        surgeActive = true;
        surgeTimer  = 2400; // 2 minutes

        // Flood a 30-block radius area around center
        int radius = 30;
        int height = 5;
        // The flood layers run from two below centre up to two above (y = 0..4 added to base).
        BlockPos base = center.below(2);

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Keeps a circle: x = 21, z = 21 gives 882, within 900 and filled; x = 22, z = 21
                // gives 925 and is skipped.
                if (x * x + z * z > radius * radius) continue;
                for (int y = 0; y < height; y++) {
                    BlockPos pos = base.offset(x, y, z);
                    BlockState existing =
                            level.getBlockState(pos);
                    if (existing.isAir()) {
                        level.setBlock(pos,
                                Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                        // All recorded placements are later cleared in the level passed to
                        // endSurge, so tick should get the same level the surge was triggered in.
                        surgePlacements.add(pos);
                    }
                }
            }
        }

        // Broadcast warning to nearby players
        level.getServer().getPlayerList().getPlayers().stream()
                .filter(p -> p.level() == level && p.blockPosition().distSqr(center) < 40000)
                .forEach(p -> p.sendSystemMessage(
                        Component.literal("§4§lTIDAL SURGE! The Kraken floods the land!")));
    }

    public static void tick(ServerLevel level) {
        if (!surgeActive) return;
        // 2400 decrements at one call per tick is 2 minutes at 20 ticks per second.
        surgeTimer--;
        if (surgeTimer <= 0) endSurge(level);
    }

    private static void endSurge(ServerLevel level) {
        surgeActive = false;
        for (BlockPos pos : surgePlacements) {
            // A recorded position that no longer holds water, for example one a player filled in,
            // is left alone.
            if (level.getBlockState(pos).is(
                    Blocks.WATER)) {
                level.setBlock(pos,
                        Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        // Clearing here lets a new surge start with an empty placement list.
        surgePlacements.clear();
        // The end notice goes to every online player in every level, unlike the 200-block warning
        // at the start.
        level.getServer().getPlayerList().getPlayers()
                .forEach(p -> p.sendSystemMessage(
                        Component.literal("§7The tidal surge recedes...")));
    }
}
