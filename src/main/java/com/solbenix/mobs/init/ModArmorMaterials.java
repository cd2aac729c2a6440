/*
 * Registers one armor material, scorpion chitin, in the solbenix_mobs namespace through a deferred
 * register. The register has to be hooked to the mod event bus for the entry to exist.
 */
package com.solbenix.mobs.init;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModArmorMaterials {

    /**
     * Per-slot defense is 3, 8, 6 and 3, which makes 20 for a full set. The repair ingredient is a
     * supplier, so ModItems.SCORPION_CHITIN is not read while the material is built. The layer id
     * names the armor texture by namespace and path.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "solbenix_mobs");

    // Scorpion Chitin armor material.
    // Enchantability: 15.
    // Toughness: 1.
    // Knockback resistance: 0.
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> SCORPION_CHITIN =
            ARMOR_MATERIALS.register("scorpion_chitin", () -> new ArmorMaterial(
                    Map.of(
                            ArmorItem.Type.HELMET,     3,
                            ArmorItem.Type.CHESTPLATE, 8,
                            ArmorItem.Type.LEGGINGS,   6,
                            ArmorItem.Type.BOOTS,      3
                    ),
                    15,                                    // enchantability
                    SoundEvents.ARMOR_EQUIP_GENERIC,       // equip sound
                    () -> Ingredient.of(ModItems.SCORPION_CHITIN.get()),
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "scorpion_chitin")
                    )),
                    1.0f,   // toughness
                    0.0f    // knockback resistance
            ));
}
