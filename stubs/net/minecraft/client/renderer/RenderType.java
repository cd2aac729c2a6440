// Stand-in for the host (Minecraft client): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

// A named render type for one texture; nothing is drawn.
public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
        return new RenderType("entity_translucent_emissive", texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public String getName() {
        return name;
    }
}
