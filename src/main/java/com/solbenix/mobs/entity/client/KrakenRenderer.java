/*
 * Renders krakens through GeckoLib's entity renderer, backed by a KrakenModel created once for
 * each renderer.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.KrakenEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KrakenRenderer extends GeoEntityRenderer<KrakenEntity> {
    public KrakenRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new KrakenModel());
    }
}
