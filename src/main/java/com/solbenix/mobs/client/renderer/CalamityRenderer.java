/*
 * Draws the Calamity through GeckoLib with CalamityModel's assets, doubling its drawn size,
 * casting a wide shadow and blending its texture's transparency.
 */
package com.solbenix.mobs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solbenix.mobs.client.model.CalamityModel;
import com.solbenix.mythicalmobs.entity.CalamityEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CalamityRenderer extends GeoEntityRenderer<CalamityEntity> {

    public CalamityRenderer(EntityRendererProvider.Context context) {
        super(context, new CalamityModel());
        // Shadow radius is in blocks, so 1.2 spreads a shadow about 2.4 blocks across under the
        // entity.
        this.shadowRadius = 1.2F;
    }

    /**
     * Applies a fixed factor and ignores the scale arguments passed in: a model 1.5 blocks tall
     * draws 3 blocks tall. Only the drawing grows, because the hitbox still comes from the entity
     * type.
     */
    @Override
    public void scaleModelForRender(float scaleWidth, float scaleHeight,
                                    PoseStack poseStack, CalamityEntity animatable,
                                    BakedGeoModel model, boolean isReRender,
                                    float partialTick, int packedLight, int packedOverlay) {
        poseStack.scale(2.0F, 2.0F, 2.0F);
    }

    @Override
    public RenderType getRenderType(CalamityEntity animatable,
                                    ResourceLocation texture,
                                    MultiBufferSource bufferSource,
                                    float partialTick) {
        // The translucent type blends partly transparent texture pixels with whatever is behind
        // them instead of cutting them out.
        return RenderType.entityTranslucent(texture);
    }
}
