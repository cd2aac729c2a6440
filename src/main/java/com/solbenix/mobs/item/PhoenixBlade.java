/*
 * Defines a netherite-tier sword with enchantability 22 that can only be repaired with netherite
 * ingots. Each hit sets the target on fire, weakens it and shows flame particles. A hit that
 * leaves the target at zero health heals a player wielder, and a random roll can give that player
 * a short burst of strength and speed. Every hit costs one durability.
 */
package com.solbenix.mobs.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;

public class PhoenixBlade extends SwordItem {
    public PhoenixBlade(Properties properties) {
        super(Tiers.NETHERITE, properties);
    }

    @Override
    public int getEnchantmentValue() { return 22; }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairItem) {
        return repairItem.is(Items.NETHERITE_INGOT);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Set the target on fire for 8 seconds
        target.igniteForSeconds(8.0f);

        // Apply weakness for 3 seconds
        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 0));

        // Fire particles
        if (attacker.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.FLAME,
                    target.getX(), target.getY() + 1, target.getZ(), 15, 0.3, 0.5, 0.3, 0.1);
        }

        // Heal the wielder when the target is killed
        if (target.getHealth() <= 0 && attacker instanceof Player player) {
            player.heal(4.0f);
            player.sendSystemMessage(Component.literal(
                    "§6The Phoenix Blade drinks deep!"));
        }

        // 10% chance of a fury burst: strength and speed for the wielder
        if (attacker.getRandom().nextFloat() < 0.10f && attacker instanceof Player player) {
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 100, 1));
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 1));
            if (attacker.level() instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                        player.getX(), player.getY() + 1, player.getZ(), 30, 0.5, 0.5, 0.5, 0.3);
            }
            player.sendSystemMessage(Component.literal(
                    "§6§lPHOENIX FURY!"));
        }

        // The durability is charged to the slot of the hand the player is using; non-player
        // attackers are charged in the main hand.
        stack.hurtAndBreak(1, attacker, LivingEntity.getSlotForHand(
                attacker instanceof Player p ? p.getUsedItemHand() : InteractionHand.MAIN_HAND));
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Forged in phoenix fire")
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Sets enemies ablaze for 8 seconds")
                .withStyle(ChatFormatting.RED));
        tooltip.add(Component.literal("Heals on kill, 10% fury burst")
                .withStyle(ChatFormatting.YELLOW));
    }
}
