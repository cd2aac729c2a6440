/*
 * Supplies GeckoLib with the geometry, texture and animation files for the griffin. Each getter
 * returns a fixed path in the solbenix_mobs namespace and ignores the entity instance it is given.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.GriffinEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GriffinModel extends GeoModel<GriffinEntity> {
    @Override
    public ResourceLocation getModelResource(GriffinEntity animatable) {
        // Every griffin shares one model, because the instance is never consulted.
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "geo/griffin.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GriffinEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "textures/entity/griffin/griffin.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GriffinEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "animations/griffin.animation.json");
    }
}
