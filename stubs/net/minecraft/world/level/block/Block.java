// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private final String name;
    private final boolean solid;
    private final boolean fluid;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    public Block(String name, boolean solid, boolean fluid, Set<TagKey<Block>> tags) {
        this.name = name;
        this.solid = solid;
        this.fluid = fluid;
        this.tags = tags;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean isSolid() { return solid; }

    public boolean isFluid() { return fluid; }

    /**
     * Tags are fixed when the block is built, where Minecraft reads them from loaded data.
     */
    public boolean is(TagKey<Block> tag) { return tags.contains(tag); }

    /**
     * Gives the bare name, where Minecraft prints Block{namespace:id}.
     */
    @Override
    public String toString() { return name; }
}
