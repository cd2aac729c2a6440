/*
 * Supplies GeckoLib with the geometry, texture and animation files for the scorpion. Each getter
 * returns a fixed path in the solbenix_mobs namespace and ignores the entity instance it is given.
 */
package com.solbenix.mobs.entity.client;

import com.solbenix.mobs.entity.custom.ScorpionEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ScorpionModel extends GeoModel<ScorpionEntity> {
    @Override
    public ResourceLocation getModelResource(ScorpionEntity animatable) {
        // Every scorpion shares one model, because the instance is never consulted.
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "geo/scorpion.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ScorpionEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "textures/entity/scorpion/scorpion.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ScorpionEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "animations/scorpion.animation.json");
    }
}
