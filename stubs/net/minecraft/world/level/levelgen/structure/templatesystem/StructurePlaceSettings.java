// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {}
