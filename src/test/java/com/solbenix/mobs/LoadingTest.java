/*
 * Checks what the mod registers once the loader has run: the armour material, eight entity types,
 * 27 items, default attributes and the creative tab. Host.load() runs in a static block so
 * registration is done before any test reads the registries. Every test compares the mod's holder
 * objects with what the built-in registries return for the same id.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.solbenix.mobs.init.ModArmorMaterials;
import com.solbenix.mobs.init.ModCreativeTab;
import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.ModItems;
import com.solbenix.mobs.item.GriffinBowItem;
import com.solbenix.mobs.item.MythicalCompass;
import com.solbenix.mobs.item.MythicalMap;
import com.solbenix.mobs.item.ScorpionArmorItem;
import com.solbenix.mythicalmobs.item.CalamityLanceItem;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

/** Registration, attributes and the creative tab, through the loader. */
class LoadingTest {
    static { Host.load(); }

    /**
     * Builds ids in the mod's namespace, so the string lookups reach the same entries the holders
     * point to.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(SolbeNixMobs.MOD_ID, path);
    }

    @Test
    void registersMaterialEntityTypesAndItems() {
        assertSame(ModArmorMaterials.SCORPION_CHITIN.get(), BuiltInRegistries.ARMOR_MATERIAL.get(id("scorpion_chitin")));
        // Every listed name must resolve; the Muggar's type sits under the path the_visitor, which
        // the next check ties to THE_MUGGAR.
        for (String name : List.of("phoenix", "griffin", "kraken", "scorpion", "disturbance", "echo", "the_visitor", "calamity")) {
            assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(id(name)), name);
        }
        assertSame(ModEntities.THE_MUGGAR.get(), BuiltInRegistries.ENTITY_TYPE.get(id("the_visitor")));
        // Counts every item key in the solbenix_mobs namespace; 27 is also the number of stacks
        // the creative tab lists.
        long modItems = BuiltInRegistries.ITEM.entries().keySet().stream().filter(k -> k.getNamespace().equals("solbenix_mobs")).count();
        assertEquals(27, modItems);
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("solbenix_mobs_tab")));
    }

    @Test
    void itemsAreTheirOwnClasses() {
        assertInstanceOf(MythicalMap.class, ModItems.MYTHICAL_MAP.get());
        assertInstanceOf(MythicalCompass.class, ModItems.MYTHICAL_COMPASS.get());
        assertInstanceOf(GriffinBowItem.class, ModItems.GRIFFIN_BOW.get());
        for (var armor : List.of(ModItems.SCORPION_HELMET, ModItems.SCORPION_CHESTPLATE, ModItems.SCORPION_LEGGINGS, ModItems.SCORPION_BOOTS)) {
            ScorpionArmorItem item = assertInstanceOf(ScorpionArmorItem.class, armor.get());
            // Each armour piece's material must be the very holder registered for the material,
            // not just an equal one.
            assertSame(ModArmorMaterials.SCORPION_CHITIN, item.getMaterial());
        }
        assertEquals(ArmorItem.Type.BOOTS, ((ArmorItem) ModItems.SCORPION_BOOTS.get()).getType());
        // The lance class comes from the mythicalmobs package yet is looked up under this mod's
        // id.
        Item lance = BuiltInRegistries.ITEM.get(id("calamity_lance"));
        assertInstanceOf(CalamityLanceItem.class, lance);
        assertEquals(Rarity.EPIC, lance.getRarity());
        assertEquals(1, lance.getMaxStackSize());
        assertSame(ModItems.GRIFFIN_EGG.get(), BuiltInRegistries.ITEM.get(id("griffin_egg")));
    }

    @Test
    void attributeCreationGivesEveryTypeItsAttributes() {
        // Phoenix and Kraken max health, 1000 and 2100, are the values the other tests' damage
        // numbers are measured against.
        assertEquals(1000.0, DefaultAttributes.getSupplier(ModEntities.PHOENIX.get()).getValue(Attributes.MAX_HEALTH));
        assertEquals(2100.0, DefaultAttributes.getSupplier(ModEntities.KRAKEN.get()).getValue(Attributes.MAX_HEALTH));
        for (var type : List.of(ModEntities.PHOENIX, ModEntities.GRIFFIN, ModEntities.KRAKEN, ModEntities.SCORPION,
                ModEntities.DISTURBANCE, ModEntities.ECHO, ModEntities.THE_MUGGAR, ModEntities.CALAMITY)) {
            // A missing supplier means no attributes were registered for that type; the id becomes
            // the failure message.
            assertNotNull(DefaultAttributes.getSupplier(type.get()), type.getId().toString());
        }
    }

    @Test
    void creativeTabListsTheModsItemsWithThePhoenixEggIcon() {
        var tab = ModCreativeTab.SOLBENIX_TAB.get();
        assertSame(ModItems.PHOENIX_SPAWN_EGG.get(), tab.getIconItem().getItem());
        // Order matters here: the first stack must be the Phoenix spawn egg, the same item used as
        // the icon.
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertEquals(27, shown.size());
        assertEquals(ModItems.PHOENIX_SPAWN_EGG.get(), shown.get(0));
        assertTrue(shown.containsAll(List.of(ModItems.GRIFFIN_EGG.get(), ModItems.CALAMITY_LANCE.get(), ModItems.MYTHICAL_MAP.get())));
    }
}
