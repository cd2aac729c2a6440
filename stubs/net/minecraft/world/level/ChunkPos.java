// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {

    public BlockPos getWorldPosition() { return new BlockPos(x << 4, 0, z << 4); }

    public long toLong() { return (long) x & 4294967295L | ((long) z & 4294967295L) << 32; }
}
