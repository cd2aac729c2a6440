// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() { return this; }

    public Rarity getRarity() { return properties.rarity; }
    public int getMaxStackSize() { return properties.maxStackSize; }
    public int getMaxDamage() { return properties.maxDamage; }
    public boolean isFireResistant() { return properties.fireResistant; }

    // The untranslated name, as the game shows an item without a language entry.
    public Component getName(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return Component.literal(id == null ? "item" : "item." + id.getNamespace() + "." + id.getPath());
    }

    /**
     * This always passes; Minecraft's default starts eating when the stack carries food
     * properties.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public int getEnchantmentValue() { return 0; }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repairItem) { return false; }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private Rarity rarity = Rarity.COMMON;
        private int maxStackSize = 64;
        private int maxDamage;
        private boolean fireResistant;
        private ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
        public Properties attributes(ItemAttributeModifiers modifiers) { attributes = modifiers; return this; }
    }
}
