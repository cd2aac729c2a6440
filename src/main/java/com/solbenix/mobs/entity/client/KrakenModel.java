/*
 * Supplies GeckoLib with the geometry, texture and animation files for the kraken. Each getter
 * returns a fixed path in the solbenix_mobs namespace and ignores the entity passed in.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.KrakenEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class KrakenModel extends GeoModel<KrakenEntity> {
    @Override
    public ResourceLocation getModelResource(KrakenEntity animatable) {
        // Every kraken shares one model, because the instance is never consulted.
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "geo/kraken.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KrakenEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "textures/entity/kraken/kraken.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KrakenEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "animations/kraken.animation.json");
    }
}
