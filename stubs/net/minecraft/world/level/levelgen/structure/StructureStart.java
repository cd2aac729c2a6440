// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.levelgen.structure;

public record StructureStart(BoundingBox boundingBox) {

    public BoundingBox getBoundingBox() { return boundingBox; }
}
