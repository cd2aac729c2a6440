// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> LEAVES = new TagKey<>("leaves");
    public static final TagKey<Block> LOGS = new TagKey<>("logs");
}
