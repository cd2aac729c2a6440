// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return block.is(tag); }

    public boolean isAir() { return block == Blocks.AIR; }

    public boolean isSolid() { return block.isSolid(); }

    /**
     * Each call builds a new fluid state from the block alone, where Minecraft caches one per
     * state.
     */
    public FluidState getFluidState() { return new FluidState(block.isFluid()); }
}
