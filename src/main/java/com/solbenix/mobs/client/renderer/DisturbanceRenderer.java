/*
 * Renders the Disturbance through GeckoLib from DisturbanceModel's assets, slightly enlarged,
 * without a shadow, and with its texture alpha blended.
 */
package com.solbenix.mobs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solbenix.mobs.client.model.DisturbanceModel;
import com.solbenix.mobs.entity.DisturbanceEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DisturbanceRenderer extends GeoEntityRenderer<DisturbanceEntity> {

    public DisturbanceRenderer(EntityRendererProvider.Context context) {
        super(context, new DisturbanceModel());
        // A zero radius means no ground shadow is drawn at all.
        this.shadowRadius = 0.0F;
    }

    /**
     * The factors are fixed and the scaleWidth and scaleHeight arguments play no part. For
     * example, a model 2 blocks tall and 1 wide draws 2.3 tall and 1.1 wide, while the collision
     * box stays the size set on the entity type.
     */
    @Override
    public void scaleModelForRender(float scaleWidth, float scaleHeight,
                                    PoseStack poseStack, DisturbanceEntity animatable,
                                    BakedGeoModel model, boolean isReRender,
                                    float partialTick, int packedLight, int packedOverlay) {
        poseStack.scale(1.1F, 1.15F, 1.1F); // 10% larger horizontally, 15% taller
    }

    @Override
    public RenderType getRenderType(DisturbanceEntity animatable,
                                    ResourceLocation texture,
                                    MultiBufferSource bufferSource,
                                    float partialTick) {
        // Translucent rendering keeps the partial alpha in the disturbance texture instead of
        // turning each pixel fully on or off.
        return RenderType.entityTranslucent(texture);
    }
}
