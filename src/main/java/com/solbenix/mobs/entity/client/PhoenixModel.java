/*
 * Supplies GeckoLib with the geometry, texture and animation files for the phoenix. Each getter
 * returns a fixed path in the solbenix_mobs namespace and ignores the entity instance it is given.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.PhoenixEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PhoenixModel extends GeoModel<PhoenixEntity> {
    @Override
    public ResourceLocation getModelResource(PhoenixEntity animatable) {
        // Every phoenix shares one model, because the instance is never consulted.
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "geo/phoenix.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PhoenixEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "textures/entity/phoenix/phoenix.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PhoenixEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "animations/phoenix.animation.json");
    }
}
