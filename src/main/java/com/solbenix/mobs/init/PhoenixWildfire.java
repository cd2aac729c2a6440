/*
 * Every 60 server ticks, finds every phoenix in every loaded level and may set fire around it.
 * Fire can only start on leaves or logs in the 3×3 columns under the bird. onServerTick does the
 * scan and igniteBelow places the fire; there is no state between runs.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.PhoenixEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "solbenix_mobs",
        bus = EventBusSubscriber.Bus.GAME)
public class PhoenixWildfire {

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // At 20 ticks per second this runs once every 3 seconds; all other ticks return at once.
        if (event.getServer().getTickCount() % 60 != 0) return;

        for (ServerLevel level : event.getServer().getAllLevels()) {
            // The box spans ±30,000,000 horizontally and -320 to 320 vertically, so it takes in
            // every phoenix the level returns, wherever it is.
            level.getEntitiesOfClass(PhoenixEntity.class,
                            new AABB(-30_000_000, -320, -30_000_000,
                                    30_000_000,  320,  30_000_000))
                    .forEach(phoenix -> igniteBelow(level, phoenix.blockPosition()));
        }
    }

    private static void igniteBelow(ServerLevel level, BlockPos pos) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Checks the layer one block below the phoenix's position, in the 3×3 square
                // centred under it.
                BlockPos check = pos.offset(dx, -1, dz);
                BlockState state =
                        level.getBlockState(check);

                // Only ignite leaves and logs — never grass, stone, sand, water
                if (state.is(BlockTags.LEAVES) ||
                        state.is(BlockTags.LOGS)) {
                    // above is back at the phoenix's own height, so fire appears beside or at the
                    // phoenix, resting on the leaf or log.
                    BlockPos above = check.above();
                    // Each eligible column rolls separately with a 1-in-8 chance, so with all nine
                    // eligible about one fire appears per run on average.
                    if (level.getBlockState(above).isAir()
                            && level.getRandom().nextInt(8) == 0) {
                        level.setBlock(above,
                                Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
    }
}
