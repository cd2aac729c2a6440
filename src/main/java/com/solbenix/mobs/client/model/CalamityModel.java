/*
 * Tells GeckoLib where the Calamity's geometry, texture and animation files are, all under this
 * mod's namespace and the same for every instance.
 */
package com.solbenix.mobs.client.model;

import com.solbenix.mobs.SolbeNixMobs;
import com.solbenix.mythicalmobs.entity.CalamityEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CalamityModel extends GeoModel<CalamityEntity> {

    @Override
    public ResourceLocation getModelResource(CalamityEntity animatable) {
        // Resolves to assets/solbenix_mobs/geo/calamity.geo.json in the loaded resources, so if
        // the file is renamed, this string must change with it.
        return ResourceLocation.fromNamespaceAndPath(SolbeNixMobs.MOD_ID,
                "geo/calamity.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CalamityEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(SolbeNixMobs.MOD_ID,
                "textures/entity/calamity.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CalamityEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(SolbeNixMobs.MOD_ID,
                "animations/calamity.animation.json");
    }
}
