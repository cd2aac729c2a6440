/*
 * Registers every item of the "solbenix_mobs" namespace into one DeferredRegister: spawn eggs,
 * crafting materials, weapons, a map and compass, and four scorpion armor pieces. Each entry
 * passes a supplier rather than an item, so no item object exists until the register fires on its
 * event bus; each DeferredHolder only resolves after that. The spawn-egg suppliers call
 * ModEntities holders with get(), so entity types must already be registered by the time these
 * items are built. Item behaviour set here comes only from Item.Properties (rarity, stack size,
 * durability, fire resistance) or from the item subclass chosen.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.item.GriffinBowItem;
import com.solbenix.mobs.item.GriffinEgg;
import com.solbenix.mobs.item.MythicalCompass;
import com.solbenix.mobs.item.MythicalMap;
import com.solbenix.mobs.item.PhoenixBlade;
import com.solbenix.mobs.item.ScorpionArmorItem;
import com.solbenix.mythicalmobs.item.CalamityLanceItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * Declared before every holder on purpose: static fields initialise in source order, and each
     * holder below calls ITEMS.register, so moving this field lower would leave it null at that
     * point.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "solbenix_mobs");

    // ── SPAWN EGGS ───────────────────────────────────────────
    public static final DeferredHolder<Item, Item> PHOENIX_SPAWN_EGG =
            ITEMS.register("phoenix_spawn_egg", () -> new SpawnEggItem(
                    ModEntities.PHOENIX.get(), 0xFF4500, 0xFFD700,
                    new Item.Properties()));

    /**
     * The two hex ints are the egg's base and spot colours as RGB. ModEntities.GRIFFIN.get() sits
     * inside the supplier, so it runs at item registration rather than at class load.
     */
    public static final DeferredHolder<Item, Item> GRIFFIN_SPAWN_EGG =
            ITEMS.register("griffin_spawn_egg", () -> new SpawnEggItem(
                    ModEntities.GRIFFIN.get(), 0x1E5F8C, 0xD4A017,
                    new Item.Properties()));

    public static final DeferredHolder<Item, Item> KRAKEN_SPAWN_EGG =
            ITEMS.register("kraken_spawn_egg", () -> new SpawnEggItem(
                    ModEntities.KRAKEN.get(), 0x0A2840, 0x28C8A0,
                    new Item.Properties()));

    public static final DeferredHolder<Item, Item> SCORPION_SPAWN_EGG =
            ITEMS.register("scorpion_spawn_egg", () -> new SpawnEggItem(
                    ModEntities.SCORPION.get(), 0x3D2B1F, 0xE8C84A,
                    new Item.Properties()));

    public static final DeferredHolder<Item, Item> DISTURBANCE_SPAWN_EGG =
            ITEMS.register("disturbance_spawn_egg", () -> new SpawnEggItem(
                    ModEntities.DISTURBANCE.get(), 0x0A000F, 0x8B00CC,
                    new Item.Properties()));

    public static final DeferredHolder<Item, Item> ECHO_SPAWN_EGG =
            ITEMS.register("echo_spawn_egg", () -> new SpawnEggItem(
                    ModEntities.ECHO.get(), 0x12162A, 0x5A7AFF,
                    new Item.Properties()));

    /**
     * Anonymous SpawnEggItem subclass so that getName can be overridden for this one egg while
     * keeping normal spawn-egg behaviour.
     */
    public static final DeferredHolder<Item, Item> CALAMITY_SPAWN_EGG =
            ITEMS.register("calamity_spawn_egg", () -> new SpawnEggItem(
                    ModEntities.CALAMITY.get(), 0x8B0000, 0xFF4500,
                    new Item.Properties()) {
                @Override
                public Component getName(ItemStack stack) {
                    // Returns a fixed literal for every stack, ignoring the stack and any
                    // translation key; §6 sets gold and §l sets bold in Minecraft's formatting
                    // codes.
                    return Component.literal("§6§lCalamity Spawn Egg");
                }
            });

    // ── MATERIALS ────────────────────────────────────────────
    public static final DeferredHolder<Item, Item> PHOENIX_FEATHER =
            ITEMS.register("phoenix_feather", () -> new Item(new Item.Properties().rarity(Rarity.RARE).fireResistant()));

    /**
     * Materials are plain Item instances whose only traits come from Properties: rarity tints the
     * name, and without stacksTo the stack size stays at the default of 64. Only the phoenix
     * feather above adds fireResistant, so it survives lava and fire as a dropped item.
     */
    public static final DeferredHolder<Item, Item> KRAKEN_INK =
            ITEMS.register("kraken_ink", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredHolder<Item, Item> GRIFFIN_TALON =
            ITEMS.register("griffin_talon", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredHolder<Item, Item> SCORPION_CHITIN =
            ITEMS.register("scorpion_chitin", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredHolder<Item, Item> SCORPION_VENOM_GLAND =
            ITEMS.register("scorpion_venom_gland", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    /**
     * Map and compass are capped at one per stack, so every copy sits in its own slot.
     */
    public static final DeferredHolder<Item, Item> MYTHICAL_MAP =
            ITEMS.register("mythical_map", () -> new MythicalMap(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1)));

    public static final DeferredHolder<Item, Item> MYTHICAL_COMPASS =
            ITEMS.register("mythical_compass", () -> new MythicalCompass(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1)));

    // ── MYTHICAL WEAPONS ─────────────────────────────────────
    public static final DeferredHolder<Item, Item> PHOENIX_BLADE =
            ITEMS.register("phoenix_blade", () -> new PhoenixBlade(
                    new Item.Properties().rarity(Rarity.EPIC).fireResistant()
                            .attributes(SwordItem.createAttributes(Tiers.NETHERITE, 5, -2.4f))));

    /**
     * A plain Item with 500 durability, so no trident behaviour comes from this declaration
     * itself; durability also caps the stack at one, which makes the explicit stacksTo(1) agree
     * with it.
     */
    public static final DeferredHolder<Item, Item> KRAKEN_TRIDENT =
            ITEMS.register("kraken_trident", () -> new Item(
                    new Item.Properties().rarity(Rarity.EPIC).stacksTo(1).durability(500)));

    /**
     * No stacksTo here, but durability(600) already caps the bow at one per stack.
     */
    public static final DeferredHolder<Item, Item> GRIFFIN_BOW =
            ITEMS.register("griffin_bow", () -> new GriffinBowItem(
                    new Item.Properties().rarity(Rarity.EPIC).durability(600)));

    /**
     * Eggs stack to 4, not 16 or 64.
     */
    public static final DeferredHolder<Item, Item> GRIFFIN_EGG =
            ITEMS.register("griffin_egg", () -> new GriffinEgg(
                    new Item.Properties().rarity(Rarity.EPIC).stacksTo(4)));

    /**
     * Built with its no-argument constructor, so unlike every other entry no Properties are passed
     * from this class; its rarity, stack size and attributes come from CalamityLanceItem itself,
     * which is imported from the com.solbenix.mythicalmobs package root.
     */
    public static final DeferredHolder<Item, Item> CALAMITY_LANCE =
        ITEMS.register("calamity_lance", () -> new CalamityLanceItem());

    /**
     * Stack limits differ per drop: 16 for this fragment, 1 for the core below, 64 for the shard
     * and 32 for the echo fragment.
     */
    public static final DeferredHolder<Item, Item> FRAGMENT_OF_WRONGNESS =
        ITEMS.register("fragment_of_wrongness", () -> new Item(
                new Item.Properties().rarity(Rarity.EPIC).stacksTo(16)));

    public static final DeferredHolder<Item, Item> CORRUPTED_CORE =
        ITEMS.register("corrupted_core", () -> new Item(
                new Item.Properties().rarity(Rarity.EPIC).stacksTo(1)));

    /**
     * stacksTo(64) matches the default, so this line only makes the limit explicit.
     */
    public static final DeferredHolder<Item, Item> TORN_EARTH_SHARD =
            ITEMS.register("torn_earth_shard", () -> new Item(
                    new Item.Properties().rarity(Rarity.RARE).stacksTo(64)));
    public static final DeferredHolder<Item, Item> ECHO_FRAGMENT =
            ITEMS.register("echo_fragment", () -> new Item(
                    new Item.Properties().rarity(Rarity.RARE).stacksTo(32)));

    // ── SCORPION ARMOR ───────────────────────────────────────
    public static final DeferredHolder<Item, Item> SCORPION_HELMET =
            ITEMS.register("scorpion_helmet", () -> new ScorpionArmorItem(ModArmorMaterials.SCORPION_CHITIN,
                    ArmorItem.Type.HELMET, new Item.Properties().rarity(Rarity.RARE)));

    /**
     * All four pieces share the SCORPION_CHITIN armor material, and ArmorItem.Type alone picks the
     * slot, so changes to the material affect the whole set.
     */
    public static final DeferredHolder<Item, Item> SCORPION_CHESTPLATE =
            ITEMS.register("scorpion_chestplate", () -> new ScorpionArmorItem(ModArmorMaterials.SCORPION_CHITIN,
                    ArmorItem.Type.CHESTPLATE, new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredHolder<Item, Item> SCORPION_LEGGINGS =
            ITEMS.register("scorpion_leggings", () -> new ScorpionArmorItem(ModArmorMaterials.SCORPION_CHITIN,
                    ArmorItem.Type.LEGGINGS, new Item.Properties().rarity(Rarity.RARE)));

    /**
     * Boots complete the set; each piece passes its own Properties with RARE rarity.
     */
    public static final DeferredHolder<Item, Item> SCORPION_BOOTS =
            ITEMS.register("scorpion_boots", () -> new ScorpionArmorItem(ModArmorMaterials.SCORPION_CHITIN,
                    ArmorItem.Type.BOOTS, new Item.Properties().rarity(Rarity.RARE)));
}
