// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    // An offline-mode player: the UUID follows from the name.
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0);
    }

    @Override
    public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * This is fixed to the main hand here; Minecraft returns the hand that is currently using an
     * item.
     */
    public InteractionHand getUsedItemHand() { return InteractionHand.MAIN_HAND; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() { return inventory.armor; }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /**
     * No throw motion, pickup delay or thrower is set, and includeThrowerName is ignored;
     * Minecraft's drop throws the item forward from the player.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity drop = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(drop);
        return drop;
    }

    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override
    public void tick() {
        super.tick();
        inventory.tick();
        cooldowns.tick();
    }
}
