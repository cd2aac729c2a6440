/*
 * Renders scorpions through GeckoLib's entity renderer, backed by a ScorpionModel that is created
 * once for each renderer.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.ScorpionEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ScorpionRenderer extends GeoEntityRenderer<ScorpionEntity> {
    public ScorpionRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ScorpionModel());
    }
}
