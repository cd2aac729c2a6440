// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item BEEF = register("beef");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item BONE = register("bone");
    public static final Item CHICKEN = register("chicken");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item FEATHER = register("feather");
    public static final Item FIRE_CHARGE = register("fire_charge");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea");
    public static final Item MILK_BUCKET = register("milk_bucket");
    public static final Item NAME_TAG = register("name_tag");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item PORKCHOP = register("porkchop");
    public static final Item POTION = register("potion");
    public static final Item STRING = register("string");
    public static final Item SUGAR = register("sugar");
    public static final Item WATER_BUCKET = register("water_bucket");
    public static final Item WHITE_WOOL = register("white_wool");

    /**
     * Every item here is a plain Item with default properties, so all stack to 64; in Minecraft
     * the buckets and potion stack to 1 and use their own item classes.
     */
    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
