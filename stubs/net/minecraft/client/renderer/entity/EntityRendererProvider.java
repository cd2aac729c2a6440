// Stand-in for the host (Minecraft client): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Empty here, unlike Minecraft, whose context gives the renderer its models and managers.
     */
    class Context {
        public Context() {
        }
    }
}
