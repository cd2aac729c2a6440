/*
 * Supplies GeckoLib with the Muggar's geometry, texture and animation files from this mod's
 * namespace, the same set for every instance.
 */
package com.solbenix.mobs.client.model;

import com.solbenix.mobs.SolbeNixMobs;
import com.solbenix.mobs.entity.TheMuggarEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheMuggarModel extends GeoModel<TheMuggarEntity> {

    @Override
    public ResourceLocation getModelResource(TheMuggarEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                SolbeNixMobs.MOD_ID, "geo/the_muggar.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheMuggarEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                SolbeNixMobs.MOD_ID, "textures/entity/the_muggar.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheMuggarEntity animatable) {
        // The animation file has a different base name from the model and texture. GeckoLib drives
        // bones by name, so the animations in the_visitor.animation.json must match the bones in
        // the_muggar.geo.json.
        return ResourceLocation.fromNamespaceAndPath(
                SolbeNixMobs.MOD_ID, "animations/the_visitor.animation.json");
    }
}
