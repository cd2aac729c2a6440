/*
 * Draws the visitor through GeckoLib with a new TheVisitorModel. The drawing has no ground shadow
 * and keeps the model's authored size. A cutout render type without back-face culling draws both
 * sides of every face.
 */
package com.solbenix.mobs.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solbenix.mobs.client.model.TheVisitorModel;
import com.solbenix.mobs.entity.TheVisitorEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheVisitorRenderer extends GeoEntityRenderer<TheVisitorEntity> {

    public TheVisitorRenderer(EntityRendererProvider.Context context) {
        super(context, new TheVisitorModel());
        // No shadow
        this.shadowRadius = 0.0f;
    }

    @Override
    public void scaleModelForRender(float widthScale, float heightScale, PoseStack poseStack,
                                    TheVisitorEntity animatable, BakedGeoModel model,
                                    boolean isReRender, float partialTick,
                                    int packedLight, int packedOverlay) {
        // Keep the model at its default scale
        poseStack.scale(1.0f, 1.0f, 1.0f);
    }

    // No-cull rendering so back faces are drawn too
    @Override
    public RenderType getRenderType(TheVisitorEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource,
                                    float partialTick) {
        // Cutout drops texels below an alpha cutoff instead of blending them.
        return RenderType.entityCutoutNoCull(texture);
    }
}
