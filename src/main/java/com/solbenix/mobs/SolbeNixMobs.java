/*
 * Entry point of the mod. NeoForge builds this class with the mod event bus, and the constructor
 * attaches the deferred registers for armor materials, entities, items and creative tabs to that
 * bus. It then hooks common setup and puts the spawn handler on the game bus. Once the entity
 * types exist, the static attribute listener gives each of the eight types its attribute set,
 * which has to happen before any of them can spawn as a living entity.
 */
package com.solbenix.mobs;

import com.solbenix.mobs.entity.DisturbanceEntity;
import com.solbenix.mobs.entity.EchoEntity;
import com.solbenix.mobs.entity.TheMuggarEntity;
import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;
import com.solbenix.mobs.event.MuggarSpawnHandler;
import com.solbenix.mobs.init.ModArmorMaterials;
import com.solbenix.mobs.init.ModCreativeTab;
import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.ModItems;
import com.solbenix.mythicalmobs.entity.CalamityEntity;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * The MOD bus setting puts the static listeners of this class on the mod bus, where attribute
 * creation is posted, rather than on the game bus.
 */
@Mod(SolbeNixMobs.MOD_ID)
@EventBusSubscriber(modid = SolbeNixMobs.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class SolbeNixMobs {

    /**
     * Namespace for every registry name and asset path; the model classes build their resource
     * locations from it, so changing it moves every asset lookup.
     */
    public static final String MOD_ID = "solbenix_mobs";

    public SolbeNixMobs(IEventBus modEventBus) {
        // Deferred registers must be attached here, during construction, so they are on the bus
        // before the registry events fire; attaching them later would leave their entries
        // unregistered.
        ModArmorMaterials.ARMOR_MATERIALS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTab.CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        // Registering the class rather than an instance subscribes only its static annotated
        // methods, and it does so on the game bus, not the mod bus.
        NeoForge.EVENT_BUS.register(MuggarSpawnHandler.class);
    }

    private void commonSetup(FMLCommonSetupEvent event) {}

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Each get() resolves an entity type that is already registered, because this event fires
        // after registration. An entity type left out of this list has no attributes and fails
        // when it is spawned.
        event.put(ModEntities.PHOENIX.get(),        PhoenixEntity.createAttributes().build());
        event.put(ModEntities.GRIFFIN.get(),        GriffinEntity.createAttributes().build());
        event.put(ModEntities.KRAKEN.get(),         KrakenEntity.createAttributes().build());
        event.put(ModEntities.SCORPION.get(),       ScorpionEntity.createAttributes().build());
        event.put(ModEntities.DISTURBANCE.get(),    DisturbanceEntity.createAttributes().build());
        event.put(ModEntities.ECHO.get(),           EchoEntity.createAttributes().build());
        event.put(ModEntities.THE_MUGGAR.get(),     TheMuggarEntity.createAttributes().build());
        event.put(ModEntities.CALAMITY.get(),       CalamityEntity.createAttributes().build());
    }
}
