/*
 * Points GeckoLib at the Disturbance's geometry, texture and animation files in this mod's
 * namespace; the entity argument is ignored, so every instance shares them.
 */
package com.solbenix.mobs.client.model;

import com.solbenix.mobs.SolbeNixMobs;
import com.solbenix.mobs.entity.DisturbanceEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DisturbanceModel extends GeoModel<DisturbanceEntity> {

    @Override
    public ResourceLocation getModelResource(DisturbanceEntity entity) {
        return ResourceLocation.fromNamespaceAndPath(
                SolbeNixMobs.MOD_ID, "geo/disturbance.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DisturbanceEntity entity) {
        // Unlike the flat geo and animation paths, the texture sits in its own subfolder and
        // resolves to assets/solbenix_mobs/textures/entity/disturbance/disturbance.png.
        return ResourceLocation.fromNamespaceAndPath(
                SolbeNixMobs.MOD_ID, "textures/entity/disturbance/disturbance.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DisturbanceEntity entity) {
        return ResourceLocation.fromNamespaceAndPath(
                SolbeNixMobs.MOD_ID, "animations/disturbance.animation.json");
    }
}
