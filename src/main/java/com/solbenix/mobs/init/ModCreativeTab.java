/*
 * Registers a single creative-mode tab and fills it with the mod's spawn eggs, drops, chitin
 * armor, special items, equipment and griffin egg. Items appear in the order the accept calls run.
 * The title is a literal string rather than a translation key, so it reads the same in every
 * language.
 */
package com.solbenix.mobs.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {

    /**
     * This register is on the creative tab registry. Like the other registers, it must be attached
     * to the mod event bus before its tab exists.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "solbenix_mobs");

    /**
     * Icon and displayItems are lambdas, so the ModItems holders are resolved only when the game
     * builds the tab's icon or contents, after item registration. Each get() needs its item to be
     * registered by then.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SOLBENIX_TAB =
            CREATIVE_TABS.register("solbenix_mobs_tab", () -> CreativeModeTab.builder()
                    .title(Component.literal("SolbeNix Mythical Mobs"))
                    .icon(() -> new ItemStack(ModItems.PHOENIX_SPAWN_EGG.get()))
                    .displayItems((params, output) -> {
                        // Spawn eggs
                        output.accept(ModItems.PHOENIX_SPAWN_EGG.get());
                        // Each accept adds one item at the next slot. An item missing from these
                        // calls does not show in this tab.
                        output.accept(ModItems.GRIFFIN_SPAWN_EGG.get());
                        output.accept(ModItems.KRAKEN_SPAWN_EGG.get());
                        output.accept(ModItems.SCORPION_SPAWN_EGG.get());
                        output.accept(ModItems.DISTURBANCE_SPAWN_EGG.get());
                        output.accept(ModItems.ECHO_SPAWN_EGG.get());
                        output.accept(ModItems.CALAMITY_SPAWN_EGG.get());

                        // Materials/drops
                        output.accept(ModItems.PHOENIX_FEATHER.get());
                        output.accept(ModItems.GRIFFIN_TALON.get());
                        output.accept(ModItems.KRAKEN_INK.get());
                        output.accept(ModItems.SCORPION_CHITIN.get());
                        output.accept(ModItems.SCORPION_VENOM_GLAND.get());

                        // Scorpion Chitin Armour
                        output.accept(ModItems.SCORPION_HELMET.get());
                        // The armor pieces are listed from head to feet.
                        output.accept(ModItems.SCORPION_CHESTPLATE.get());
                        output.accept(ModItems.SCORPION_LEGGINGS.get());
                        output.accept(ModItems.SCORPION_BOOTS.get());

                        // Special
                        output.accept(ModItems.CORRUPTED_CORE.get());
                        output.accept(ModItems.FRAGMENT_OF_WRONGNESS.get());
                        output.accept(ModItems.TORN_EARTH_SHARD.get());
                        output.accept(ModItems.ECHO_FRAGMENT.get());

                        // Mythical equipment
                        output.accept(ModItems.PHOENIX_BLADE.get());
                        // Equipment follows the special items and comes before the final egg.
                        output.accept(ModItems.GRIFFIN_BOW.get());
                        output.accept(ModItems.KRAKEN_TRIDENT.get());
                        output.accept(ModItems.CALAMITY_LANCE.get());
                        output.accept(ModItems.MYTHICAL_COMPASS.get());
                        output.accept(ModItems.MYTHICAL_MAP.get());

                        // Eggs
                        output.accept(ModItems.GRIFFIN_EGG.get());
                    })
                    .build());
}
