/*
 * Defines the scorpion armour material, held directly rather than through a registry. It sets
 * defence by slot (helmet 4, chestplate 9, leggings 7, boots 4), enchantability 18, the netherite
 * equip sound and bone as the repair item. It also sets one texture layer,
 * "solbenix_mobs:scorpion", a toughness of 2.5 and a knockback resistance of 0.15.
 */
package com.solbenix.mobs.item;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class ScorpionArmorMaterial {
    public static final Holder<ArmorMaterial> SCORPION = Holder.direct(new ArmorMaterial(
            Map.of(
                    ArmorItem.Type.HELMET,     4,
                    ArmorItem.Type.CHESTPLATE, 9,
                    ArmorItem.Type.LEGGINGS,   7,
                    ArmorItem.Type.BOOTS,      4
            ),
            18,
            SoundEvents.ARMOR_EQUIP_NETHERITE,
            () -> Ingredient.of(Items.BONE),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "scorpion"))),
            2.5f,
            0.15f
    ));
}
