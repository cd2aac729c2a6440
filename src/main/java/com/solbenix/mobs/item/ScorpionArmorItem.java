/*
 * Armour piece whose set bonuses run in inventoryTick, only on the server and only while the stack
 * sits in an armour slot. The bonus tier is the number of Scorpion pieces worn, counted by
 * countArmorPieces. Each worn Scorpion piece runs the same checks on its own tick. The tiers are
 * poison removal at 2 pieces, a periodic poison and weakness aura at 3, and biome-bound buffs and
 * particles at 4.
 */
package com.solbenix.mobs.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;

public class ScorpionArmorItem extends ArmorItem {

    public ScorpionArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity,
                              int slot, boolean selected) {
        if (!(entity instanceof Player player) || level.isClientSide) return;

        // Bonuses only apply while this piece is worn
        boolean isWorn = player.getInventory().armor.contains(stack);
        if (!isWorn) return;

        // Only items that are ScorpionArmorItem count, so the value ranges from 0 to 4 and a mixed
        // set gets only the lower tiers.
        int pieces = countArmorPieces(player);

        // 2pc: Venom resistance — poison immunity
        if (pieces >= 2) {
            // Any poison effect is removed on each tick, so poison never stays on the wearer.
            if (player.hasEffect(MobEffects.POISON)) {
                player.removeEffect(MobEffects.POISON);
            }
        }

        // 3pc: Venom aura — nearby entities get poisoned
        if (pieces >= 3 && level.getGameTime() % 40 == 0) {
            AABB aura = player.getBoundingBox().inflate(5.0);
            level.getEntitiesOfClass(LivingEntity.class, aura)
                    .forEach(e -> {
                        if (e != player) {
                            e.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 1));
                            e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 0));
                        }
                    });
        }

        // 4pc: Desert predator — speed and damage bonus in desert/badlands
        if (pieces >= 4) {
            Holder<Biome> biome = level.getBiome(player.blockPosition());
            // Only the exact desert and badlands biome keys match; other biomes, including
            // badlands variants, give no buff.
            if (biome.is(Biomes.DESERT) || biome.is(Biomes.BADLANDS)) {
                // These 40-tick effects are reapplied on every tick, so they last as long as the
                // wearer stays there. The two false flags make the effects non-ambient and hide
                // their particles.
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 40, 1, false, false));
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 40, 1, false, false));
            }

            // Ambient particle effect
            if (level instanceof ServerLevel sl && level.getGameTime() % 10 == 0) {
                sl.sendParticles(ParticleTypes.WITCH,
                        player.getX(), player.getY() + 1, player.getZ(),
                        3, 0.5, 0.5, 0.5, 0.05);
            }
        }
    }

    private int countArmorPieces(Player player) {
        int count = 0;
        for (ItemStack armorStack : player.getArmorSlots()) {
            if (armorStack.getItem() instanceof ScorpionArmorItem) count++;
        }
        return count;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Forged from Scorpion chitin & venom")
                .withStyle(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.literal("2pc: Poison immunity")
                .withStyle(ChatFormatting.GREEN));
        tooltip.add(Component.literal("3pc: Venom aura poisons nearby enemies")
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.literal("4pc: Sandstorm bonus in desert/badlands")
                .withStyle(ChatFormatting.GOLD));
    }
}
