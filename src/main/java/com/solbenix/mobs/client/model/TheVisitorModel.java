/*
 * Supplies GeckoLib with the same geometry, texture and animation locations for every visitor,
 * ignoring the entity argument.
 */
package com.solbenix.mobs.client.model;

import com.solbenix.mobs.entity.TheVisitorEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheVisitorModel extends GeoModel<TheVisitorEntity> {

    @Override
    public ResourceLocation getModelResource(TheVisitorEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "geo/the_visitor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheVisitorEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "textures/entity/the_visitor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheVisitorEntity entity) {
        // The loop names that TheVisitorEntity plays are looked up in this animation file.
        return ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "animations/the_visitor.animation.json");
    }
}
