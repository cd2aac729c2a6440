/*
 * Maps every Echo to one fixed set of GeckoLib geometry, texture and animation files in this mod's
 * namespace.
 */
package com.solbenix.mobs.client.model;

import com.solbenix.mobs.SolbeNixMobs;
import com.solbenix.mobs.entity.EchoEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EchoModel extends GeoModel<EchoEntity> {

    @Override
    public ResourceLocation getModelResource(EchoEntity object) {
        return ResourceLocation.fromNamespaceAndPath(SolbeNixMobs.MOD_ID, "geo/echo.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EchoEntity object) {
        // The texture lives in an echo subfolder, so moving it to the flat textures/entity folder
        // means editing this path.
        return ResourceLocation.fromNamespaceAndPath(SolbeNixMobs.MOD_ID, "textures/entity/echo/echo.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EchoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(SolbeNixMobs.MOD_ID, "animations/echo.animation.json");
    }

}
