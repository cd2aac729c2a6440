// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ChunkAccess {
    private final ChunkPos pos;
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() { return pos; }

    /**
     * Returns the live map, which callers can change, where Minecraft returns an unmodifiable
     * view.
     */
    public Map<Structure, StructureStart> getAllStarts() { return starts; }

    public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); }
}
