/*
 * Renders griffins through GeckoLib's entity renderer, backed by a GriffinModel created once for
 * each renderer.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.GriffinEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GriffinRenderer extends GeoEntityRenderer<GriffinEntity> {
    public GriffinRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GriffinModel());
    }
}
