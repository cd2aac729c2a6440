/*
 * Checks the mod's items on a live Host. The Phoenix Blade is tested for its on-hit effects, kill
 * heal, fury, wear and repair. The Griffin Bow is tested for storm lightning, and the compass for
 * direction, distance and cooldown. The map is tested for listing sites and being used up, and the
 * scorpion armour for its set bonuses. The tooltip and count helpers read item text and chat as
 * plain strings.
 */
package com.solbenix.mobs;

import static com.solbenix.mobs.Host.said;
import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.ModItems;
import com.solbenix.mobs.init.StructureTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.biome.Biomes;

/** Phoenix Blade, Griffin Bow, Mythical Compass, Mythical Map, Scorpion armour. */
class ItemsTest {
    private final Host host = new Host();

    private ServerPlayer holding(String name, double x, double y, double z, Item item) {
        ServerPlayer player = host.join(name, x, y, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    /**
     * Collects the hover lines into a list and joins them with List.toString, so a check with
     * contains matches any one line.
     */
    private static String tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.toString();
    }

    private static long count(ServerPlayer player, String text) {
        return Host.chat(player).stream().filter(l -> l.contains(text)).count();
    }

    @Test
    void phoenixBladeBurnsWeakensHealsOnKillAndWears() {
        Item blade = ModItems.PHOENIX_BLADE.get();
        ServerPlayer wielder = holding("BladeWielder", 0, 64, 0, blade);
        // The target is created but never joined, so only the blade's on-hit effects act on it.
        ServerPlayer target = new ServerPlayer(host.level, "BladeTarget");
        wielder.setHealth(10);
        wielder.attack(target);
        // At least 160 ticks of fire, which is the 8 seconds the tooltip promises.
        assertTrue(target.getRemainingFireTicks() >= 160);
        assertTrue(target.hasEffect(MobEffects.WEAKNESS));
        assertEquals(10, wielder.getHealth());
        target.setHealth(1);
        wielder.attack(target);
        // A kill heals 4 (10 to 14); the hit before it healed nothing.
        assertEquals(14, wielder.getHealth());
        assertTrue(said(wielder, "The Phoenix Blade drinks deep!"));
        ServerPlayer dummy = new ServerPlayer(host.level, "BladeDummy");
        for (int i = 0; i < 200; i++) {
            dummy.setHealth(20);
            wielder.attack(dummy);
        }
        long fury = count(wielder, "PHOENIX FURY!");
        // Fury triggers at random; 5 to 50 bursts over 200 hits is accepted.
        assertTrue(fury >= 5 && fury <= 50, "fury bursts: " + fury);
        assertTrue(wielder.hasEffect(MobEffects.DAMAGE_BOOST) && wielder.hasEffect(MobEffects.MOVEMENT_SPEED));
        ItemStack stack = wielder.getMainHandItem();
        // 202 equals the 2 earlier hits plus 200, so each hit costs one durability.
        assertEquals(202, stack.getDamageValue());
        assertTrue(blade.isValidRepairItem(stack, new ItemStack(Items.NETHERITE_INGOT)));
        assertFalse(blade.isValidRepairItem(stack, new ItemStack(ModItems.PHOENIX_FEATHER.get())));
        assertEquals(22, blade.getEnchantmentValue());
        assertTrue(tooltip(blade).contains("Sets enemies ablaze for 8 seconds"));
    }

    @Test
    void griffinBowCallsLightningOnlyOnFullDrawInThunderAndAlwaysSlowsFall() {
        Item bow = ModItems.GRIFFIN_BOW.get();
        ServerPlayer archer = holding("BowArcher", 0, 64, 0, bow);
        ItemStack stack = archer.getMainHandItem();
        // Each pair is {thundering, ticks drawn}. Only {1, 20}, a full draw in thunder, may call
        // lightning.
        int[][] cases = {{0, 20}, {1, 19}, {1, 20}};
        for (int[] c : cases) {
            host.level.setThundering(c[0] == 1);
            archer.removeEffect(MobEffects.SLOW_FALLING);
            // The remaining use time is passed, so 72000 - c[1] means c[1] ticks were drawn.
            bow.releaseUsing(stack, host.level, archer, 72000 - c[1]);
            assertTrue(archer.hasEffect(MobEffects.SLOW_FALLING));
        }
        List<LightningBolt> bolts = host.level.getAllEntities().stream()
                .filter(e -> e instanceof LightningBolt).map(e -> (LightningBolt) e).toList();
        // Three shots but one real bolt, while slow falling came in every case.
        assertEquals(1, bolts.size());
        assertFalse(bolts.get(0).isVisualOnly());
        assertTrue(tooltip(bow).contains("Fires lightning bolts during thunderstorms"));
    }

    @Test
    void compassPointsToNearestMobsAndCoolsDownFor600Ticks() {
        ServerPlayer player = holding("CompassUser", 0, 200, 0, ModItems.MYTHICAL_COMPASS.get());
        host.spawn(ModEntities.PHOENIX.get(), 0, 200, 300);
        host.spawn(ModEntities.PHOENIX.get(), 0, 200, -100);
        host.spawn(ModEntities.GRIFFIN.get(), 40, 200, 0);
        player.getMessages().clear();
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        // Of the two phoenixes, the one at z -100 is nearer than the one at z 300. Negative z is
        // shown as North and positive x as East.
        assertTrue(said(player, "Phoenix: §e↑ North §7(100 blocks)"));
        assertTrue(said(player, "Griffin: §6→ East §7(40 blocks)"));
        assertTrue(said(player, "Kraken: §7Not found within 3000 blocks"));
        host.spawn(ModEntities.KRAKEN.get(), -30, 200, 0);
        player.getMessages().clear();
        // This use comes right after the first one, so it is still cooling down and prints
        // nothing.
        player.useItem(InteractionHand.MAIN_HAND);
        host.tick(599);
        player.useItem(InteractionHand.MAIN_HAND);
        // 599 ticks after the first use, the compass still says nothing.
        assertFalse(said(player, "Mythical Compass"));
        host.tick(1);
        // At 600 ticks it works again and now finds the kraken 30 blocks to the west.
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertTrue(said(player, "Kraken: §c← West §7(30 blocks)"));
    }

    @Test
    void mapListsKnownSiteWithTpClickAndIsConsumedOutsideCreative() {
        ServerPlayer player = holding("MapReader", -70000, 64, -70000, ModItems.MYTHICAL_MAP.get());
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(said(player, "No known mythical sites yet"));
        // Even with no sites known, the map is used up.
        assertTrue(player.getMainHandItem().isEmpty());
        StructureTracker.register("kraken_lair", new BlockPos(-69700, 40, -70000));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MYTHICAL_MAP.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        // The site is 300 blocks east of the reader (-69700 minus -70000).
        assertTrue(said(player, "Kraken Lair§r§7  → East  300 blocks"));
        assertTrue(player.getMessages().stream().flatMap(c -> c.getSiblings().stream())
                .map(c -> c.getStyle().getClickEvent()).filter(Objects::nonNull).map(ClickEvent::getValue)
                .anyMatch("/tp MapReader -69700 40 -70000"::equals));
        // In creative mode, instabuild keeps the map in the hand after use.
        player.getAbilities().instabuild = true;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MYTHICAL_MAP.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void scorpionArmourBonusesOnlyWhileWornByPieceCount() {
        ServerPlayer wearer = host.join("ChitinWearer", 0, 64, 0);
        ServerPlayer near = host.join("ChitinNear", 3, 64, 0);
        ServerPlayer far = host.join("ChitinFar", 12, 64, 0);
        Item[] pieces = {ModItems.SCORPION_BOOTS.get(), ModItems.SCORPION_LEGGINGS.get(),
                ModItems.SCORPION_CHESTPLATE.get(), ModItems.SCORPION_HELMET.get()};
        // The pieces only sit in the inventory, so they give nothing: the poison stays and no aura
        // reaches near.
        for (Item piece : pieces) wearer.addItem(new ItemStack(piece));
        wearer.addEffect(new MobEffectInstance(MobEffects.POISON, 1000));
        host.tick(40);
        assertTrue(wearer.hasEffect(MobEffects.POISON));
        assertFalse(near.hasEffect(MobEffects.POISON));
        // Empties the first four inventory slots, so from here on the pieces count only once they
        // are worn.
        for (int i = 0; i < 4; i++) wearer.getInventory().items.set(i, ItemStack.EMPTY);
        wearer.getInventory().armor.set(0, new ItemStack(pieces[0]));
        wearer.getInventory().armor.set(1, new ItemStack(pieces[1]));
        host.tick(40);
        // Two worn pieces grant poison immunity, and the existing poison is cleared.
        assertFalse(wearer.hasEffect(MobEffects.POISON));
        assertFalse(near.hasEffect(MobEffects.POISON));
        wearer.getInventory().armor.set(2, new ItemStack(pieces[2]));
        host.tick(40);
        // A third piece adds an aura that poisons and weakens players 3 blocks away but not 12.
        assertTrue(near.hasEffect(MobEffects.POISON) && near.hasEffect(MobEffects.WEAKNESS));
        assertFalse(far.hasEffect(MobEffects.POISON));
        wearer.getInventory().armor.set(3, new ItemStack(pieces[3]));
        host.tick(1);
        // The full set gives speed and strength only in a desert biome.
        assertFalse(wearer.hasEffect(MobEffects.MOVEMENT_SPEED));
        host.level.setBiome(Biomes.DESERT);
        host.tick(1);
        assertTrue(wearer.hasEffect(MobEffects.MOVEMENT_SPEED) && wearer.hasEffect(MobEffects.DAMAGE_BOOST));
        assertTrue(tooltip(pieces[0]).contains("2pc: Poison immunity"));
    }
}
