/*
 * Renders the Muggar through GeckoLib from TheMuggarModel's assets at its authored size, with no
 * shadow and hard-edged, double-sided texturing.
 */
package com.solbenix.mobs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solbenix.mobs.client.model.TheMuggarModel;
import com.solbenix.mobs.entity.TheMuggarEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheMuggarRenderer extends GeoEntityRenderer<TheMuggarEntity> {

    public TheMuggarRenderer(EntityRendererProvider.Context context) {
        super(context, new TheMuggarModel());
        // Setting the radius to zero turns off the shadow under the Muggar.
        this.shadowRadius = 0.0F;
    }

    /**
     * An identity scale leaves the model at its authored size. Because this override replaces the
     * inherited scaling step, any scaleWidth or scaleHeight passed in has no effect.
     */
    @Override
    public void scaleModelForRender(float scaleWidth, float scaleHeight,
                                    PoseStack poseStack, TheMuggarEntity animatable,
                                    BakedGeoModel model, boolean isReRender,
                                    float partialTick, int packedLight, int packedOverlay) {
        poseStack.scale(1.0F, 1.0F, 1.0F);
    }

    @Override
    public RenderType getRenderType(TheMuggarEntity animatable,
                                    ResourceLocation texture,
                                    MultiBufferSource bufferSource,
                                    float partialTick) {
        // With cutout, each texture pixel is either fully drawn or dropped, and because culling is
        // off, back faces are drawn too, so flat planes show from both sides.
        return RenderType.entityCutoutNoCull(texture);
    }


}
