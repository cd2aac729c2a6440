/*
 * Spawns the Disturbance and the Calamity to check their health, attack damage and idle animation,
 * then uses a Calamity spawn egg to check it places its mob. The idle helper reaches into
 * GeckoLib: it takes the entity's animation manager, runs one pass of the controller named
 * controller and reads back the first animation it picked.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.entity.DisturbanceEntity;
import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.ModItems;
import com.solbenix.mythicalmobs.entity.CalamityEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;

/** The Disturbance and the Calamity, and spawn eggs making their mob. */
class NewMobsTest {
    private final Host host = new Host();

    @Test
    void disturbanceAndCalamitySpawnWithAttributesAndIdle() {
        DisturbanceEntity disturbance = host.spawn(ModEntities.DISTURBANCE.get(), 0, 64, 0);
        CalamityEntity calamity = host.spawn(ModEntities.CALAMITY.get(), 5, 64, 0);
        assertEquals(disturbance.getMaxHealth(), disturbance.getHealth());
        assertTrue(disturbance.getAttributeValue(Attributes.ATTACK_DAMAGE) > 0);
        // Only the relative size is checked: the Calamity has more max health than the
        // Disturbance.
        assertTrue(calamity.getMaxHealth() > disturbance.getMaxHealth());
        assertEquals("animation.disturbance.idle", idle(disturbance));
        assertEquals("animation.calamity.idle", idle(calamity));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String idle(software.bernie.geckolib.animatable.GeoEntity entity) {
        AnimatableManager<?> manager = entity.getAnimatableInstanceCache().getManagerForId(0);
        // A controller not registered under the name controller comes back null and fails the next
        // line.
        AnimationController controller = manager.getAnimationControllers().get("controller");
        // Zero limb swing, swing amount and partial tick with no movement stand for a still
        // entity, and the controller must keep playing.
        assertEquals(PlayState.CONTINUE, controller.process(new AnimationState(entity, 0, 0, 0, false)));
        return controller.getCurrentRawAnimation().getAnimationNames().get(0).toString();
    }

    @Test
    void spawnEggMakesItsMobOnTheClickedBlock() {
        ServerPlayer player = host.join("EggUser", 0.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CALAMITY_SPAWN_EGG.get()));
        // Clicking block (3, 63, 3) puts the Calamity on (3, 64, 3), one block above.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(3, 63, 3));
        CalamityEntity calamity = host.level.getEntitiesOfClass(CalamityEntity.class, player.getBoundingBox().inflate(10)).get(0);
        assertEquals(new BlockPos(3, 64, 3), calamity.blockPosition());
        // The single egg is used up.
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals("§6§lCalamity Spawn Egg", new ItemStack(ModItems.CALAMITY_SPAWN_EGG.get()).getHoverName().getString());
    }
}
