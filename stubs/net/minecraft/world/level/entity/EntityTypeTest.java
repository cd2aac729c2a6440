// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.entity;

// Picks the entities of one kind out of a level's entities: the entity as T, or null.
public interface EntityTypeTest<B, T extends B> {
    T tryCast(B entity);
}
