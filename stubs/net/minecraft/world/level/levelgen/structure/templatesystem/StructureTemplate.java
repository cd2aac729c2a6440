// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

// No template format is read: a placed template records where it was placed.
public class StructureTemplate {
    private final List<BlockPos> placements = new ArrayList<>();

    public boolean placeInWorld(Level level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        placements.add(pos);
        return true;
    }

    public List<BlockPos> getPlacements() { return placements; }
}
