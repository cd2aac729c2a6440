// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

public class SpawnPlacementTypes {
    public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType("on_ground");
    public static final SpawnPlacementType IN_WATER = new SpawnPlacementType("in_water");
}
