/*
 * A bow that fires normally through BowItem, then on the server during a thunderstorm, for draws
 * of at least 20 ticks, adds extra effects. These are a lightning strike 50 blocks along the
 * shooter's look direction, a cloud burst, a thunder sound and Speed III for 60 ticks. Every
 * release, on either side and in any weather, also grants Slow Falling for 60 ticks.
 */
package com.solbenix.mobs.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GriffinBowItem extends BowItem {

    public GriffinBowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Vanilla firing runs first, so the arrow launches whatever the weather or charge.
        super.releaseUsing(stack, level, entity, timeLeft);

        if (!level.isClientSide && level.isThundering()) {
            // Calculate charge duration
            int charge = this.getUseDuration(stack, entity) - timeLeft;
            if (charge >= 20) {
                // Spawn lightning at entity's look direction
                Vec3 lookVec = entity.getLookAngle();
                Vec3 startPos = entity.getEyePosition();
                // The strike point is a fixed 50 blocks along the look vector, not a raycast, so
                // it can land inside blocks or in mid-air.
                Vec3 endPos = startPos.add(lookVec.scale(50));

                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
                if (bolt != null) {
                    bolt.moveTo(endPos.x, endPos.y, endPos.z);
                    // false makes it a real strike that can hurt entities, not just a visual
                    // flash.
                    bolt.setVisualOnly(false);
                    level.addFreshEntity(bolt);
                }

                if (level instanceof ServerLevel sl) {
                    // Twenty cloud particles around the shooter's body, spread 1.0, 0.5 and 1.0 on
                    // x, y and z, at speed 0.3.
                    sl.sendParticles(ParticleTypes.CLOUD,
                            entity.getX(), entity.getY() + 1.0, entity.getZ(),
                            20, 1.0, 0.5, 1.0, 0.3);
                }

                // A null player broadcasts the sound to everyone nearby, including the shooter.
                level.playSound(null, entity.blockPosition(),
                        SoundEvents.LIGHTNING_BOLT_THUNDER, entity.getSoundSource(),
                        3.0f, 1.2f);

                // Speed boost after lightning
                entity.addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SPEED, 60, 2));
            }
        }

        // Every release gives a brief slow fall
        entity.addEffect(new MobEffectInstance(
                MobEffects.SLOW_FALLING, 60, 0));
    }

    /**
     * Three fixed lines added on every hover, whatever the stack holds.
     */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Woven from Griffin talons and feathers").withStyle(ChatFormatting.YELLOW));
        tooltip.add(Component.literal("Fires lightning bolts during thunderstorms").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Feather fall on fire, speed boost in storms").withStyle(ChatFormatting.GRAY));
    }
}
