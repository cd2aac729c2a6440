/*
 * Renders phoenixes through GeckoLib's entity renderer, backed by a PhoenixModel created once for
 * each renderer.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.PhoenixEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PhoenixRenderer extends GeoEntityRenderer<PhoenixEntity> {
    public PhoenixRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PhoenixModel());
    }
}
