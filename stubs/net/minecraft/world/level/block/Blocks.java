// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;

/**
 * Each block carries only the tags listed here, so sand, ice and planks match no tag, unlike
 * Minecraft, where they belong to the sand, ice and planks tags.
 */
public class Blocks {
    public static final Block AIR = new Block("air", false, false, Set.of());
    public static final Block SNOW = new Block("snow", false, false, Set.of());
    public static final Block FIRE = new Block("fire", false, false, Set.of());
    public static final Block WATER = new Block("water", false, true, Set.of());
    public static final Block LAVA = new Block("lava", false, true, Set.of());
    public static final Block STONE = new Block("stone", true, false, Set.of());
    public static final Block SAND = new Block("sand", true, false, Set.of());
    public static final Block RED_SAND = new Block("red_sand", true, false, Set.of());
    public static final Block SANDSTONE = new Block("sandstone", true, false, Set.of());
    public static final Block NETHERRACK = new Block("netherrack", true, false, Set.of());
    public static final Block SNOW_BLOCK = new Block("snow_block", true, false, Set.of());
    public static final Block ICE = new Block("ice", true, false, Set.of());
    public static final Block FROSTED_ICE = new Block("frosted_ice", true, false, Set.of());
    public static final Block PACKED_ICE = new Block("packed_ice", true, false, Set.of());
    public static final Block OAK_PLANKS = new Block("oak_planks", true, false, Set.of());
    public static final Block SPRUCE_PLANKS = new Block("spruce_planks", true, false, Set.of());
    public static final Block BIRCH_PLANKS = new Block("birch_planks", true, false, Set.of());
    public static final Block DARK_OAK_PLANKS = new Block("dark_oak_planks", true, false, Set.of());
    public static final Block OAK_FENCE = new Block("oak_fence", true, false, Set.of());
    public static final Block SPRUCE_FENCE = new Block("spruce_fence", true, false, Set.of());
    public static final Block MAGMA_BLOCK = new Block("magma_block", true, false, Set.of());
    public static final Block DARK_PRISMARINE = new Block("dark_prismarine", true, false, Set.of());
    public static final Block SEA_LANTERN = new Block("sea_lantern", true, false, Set.of());
    public static final Block OAK_LOG = new Block("oak_log", true, false, Set.of(BlockTags.LOGS));
    public static final Block SPRUCE_LOG = new Block("spruce_log", true, false, Set.of(BlockTags.LOGS));
    public static final Block OAK_LEAVES = new Block("oak_leaves", true, false, Set.of(BlockTags.LEAVES));
}
