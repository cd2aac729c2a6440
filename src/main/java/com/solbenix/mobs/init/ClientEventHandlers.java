/*
 * Binds client-side rendering to the mod's entities and one extra model during mod loading.
 * NeoForge calls both handlers on the client's mod event bus. The first maps each of eight entity
 * types to the renderer constructor that draws it. The second asks the model loader to bake one
 * more item model by a fixed location.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.client.renderer.CalamityRenderer;
import com.solbenix.mobs.client.renderer.DisturbanceRenderer;
import com.solbenix.mobs.client.renderer.EchoRenderer;
import com.solbenix.mobs.client.renderer.TheMuggarRenderer;
import com.solbenix.mobs.entity.client.GriffinRenderer;
import com.solbenix.mobs.entity.client.KrakenRenderer;
import com.solbenix.mobs.entity.client.PhoenixRenderer;
import com.solbenix.mobs.entity.client.ScorpionRenderer;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server, where client renderer classes
 * are not available.
 */
@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandlers {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each .get() resolves an already registered entity type. The constructor reference is
        // called later with the renderer context to build that type's renderer.
        event.registerEntityRenderer(ModEntities.PHOENIX.get(), PhoenixRenderer::new);
        event.registerEntityRenderer(ModEntities.GRIFFIN.get(), GriffinRenderer::new);
        event.registerEntityRenderer(ModEntities.KRAKEN.get(), KrakenRenderer::new);
        event.registerEntityRenderer(ModEntities.SCORPION.get(), ScorpionRenderer::new);
        event.registerEntityRenderer(ModEntities.DISTURBANCE.get(), DisturbanceRenderer::new);
        event.registerEntityRenderer(ModEntities.ECHO.get(), EchoRenderer::new);
        event.registerEntityRenderer(ModEntities.THE_MUGGAR.get(), TheMuggarRenderer::new);
        event.registerEntityRenderer(ModEntities.CALAMITY.get(), CalamityRenderer::new);
    }

    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        // The "standalone" variant names a model loaded on its own rather than through an item
        // definition, so rendering code can fetch it by this exact location.
        event.register(new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("solbenix_mobs",
                        "item/calamity_lance"), "standalone"));
    }
}
