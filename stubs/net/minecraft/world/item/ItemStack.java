// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

// Keeps identity equality: two stacks are the same only if they are one object.
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count;
    private int damage;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    /**
     * An empty stack gives null here, unlike Minecraft, which gives air.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int amount) { count -= amount; }
    public int getDamageValue() { return damage; }
    public int getMaxDamage() { return item.getMaxDamage(); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : item.getName(this);
    }

    // Damage the stack; it breaks when its durability runs out.
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (getMaxDamage() <= 0) return;
        // Creative players and Unbreaking don't reduce the damage here, as they do in Minecraft.
        damage += amount;
        if (damage >= getMaxDamage()) shrink(1);
    }

    public ItemStack copy() {
        // An empty stack copies to a new object here, where Minecraft returns EMPTY, so with
        // identity equality the two differ.
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        copy.damage = damage;
        return copy;
    }

    // Saved as the item's registry name, count and damage; other components are not kept.
    public Tag save(RegistryAccess registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        tag.putInt("damage", damage);
        return tag;
    }

    public static Optional<ItemStack> parse(RegistryAccess registries, Tag tag) {
        CompoundTag saved = (CompoundTag) tag;
        String[] id = saved.getString("id").split(":", 2);
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(id[0], id[1]));
        if (item == null) return Optional.empty();
        ItemStack stack = new ItemStack(item, saved.getInt("count"));
        stack.damage = saved.getInt("damage");
        return Optional.of(stack);
    }
}
