/*
 * Renders the Echo through GeckoLib from EchoModel's assets at its authored size, with no shadow
 * and a glowing translucent texture.
 */
package com.solbenix.mobs.client.renderer;

import com.solbenix.mobs.client.model.EchoModel;
import com.solbenix.mobs.entity.EchoEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EchoRenderer extends GeoEntityRenderer<EchoEntity> {

    public EchoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EchoModel());
        // Zero radius, so no shadow is drawn beneath the Echo.
        this.shadowRadius = 0;
    }

    @Override
    public RenderType getRenderType(EchoEntity animatable,
                                    ResourceLocation texture,
                                    MultiBufferSource bufferSource,
                                    float partialTick) {
        // The emissive translucent type draws the texture at full brightness whatever the
        // surrounding light level, while still blending its transparent pixels.
        return RenderType.entityTranslucentEmissive(texture);
    }
}
