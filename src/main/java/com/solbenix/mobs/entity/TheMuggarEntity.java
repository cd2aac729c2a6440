/*
 * An unkillable mob that stalks the nearest eligible player, robs them once, runs off and removes
 * itself. Each server tick advances a lifetime counter and then runs the handler for STALKING,
 * MUGGING or FLEEING. tickStalking builds a proximity counter until the target is close enough to
 * switch to MUGGING, tickMugging calls performMug and switches to FLEEING, and tickFleeing counts
 * up to depart. The target UUID carries the victim across these phases, muggedPlayers prevents
 * repeat robberies, and coins are an int in each player's persistent data. Timers, target, robbed
 * players and stolen items are all saved and restored with the entity.
 */
package com.solbenix.mobs.entity;

import com.solbenix.mobs.event.MuggarSpawnHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * TheMuggar — an invulnerable visitor.
 *
 * Stalks the nearest player, steals a few items (or coins) from them,
 * then flees and departs.
 */
public class TheMuggarEntity extends PathfinderMob implements GeoEntity {

    // ── GeckoLib ──────────────────────────────────────────────────────────────
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation IDLE  = RawAnimation.begin().thenLoop("animation.the_visitor.idle");
    private static final RawAnimation WALK  = RawAnimation.begin().thenLoop("animation.the_visitor.walk");
    private static final RawAnimation FLEE  = RawAnimation.begin().thenLoop("animation.the_visitor.flee");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // The lambda's parameter `state` is the animation state, while `this.state` is the
        // entity's MuggarState field. FLEE therefore wins over movement whenever the mob is
        // fleeing; otherwise WALK plays while moving and IDLE when still.
        registrar.add(new AnimationController<>(this, "controller", 4, state -> {
            if (this.state == MuggarState.FLEEING) {
                return state.setAndContinue(FLEE);
            } else if (state.isMoving()) {
                return state.setAndContinue(WALK);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // ── States ────────────────────────────────────────────────────────────────
    public enum MuggarState {
        STALKING,   // following target, building tension
        MUGGING,    // stealing from the target
        FLEEING,    // running away after mugging
        DEPARTING   // leaving the world
    }

    /**
     * tick dispatches on this phase, and only tickStalking, tickMugging, performMug and depart
     * change it.
     */
    private MuggarState  state            = MuggarState.STALKING;
    /**
     * getOrFindTarget sets this UUID of the stalked player. tickFleeing runs from the same player,
     * so it must still hold the victim after the mug.
     */
    private UUID         targetPlayerUUID = null;
    /**
     * Grows by one per tick while the target is within 8 blocks and shrinks by one per tick
     * otherwise, never below zero.
     */
    private int          stalkTimer       = 0;
    private static final int STALK_DURATION  = 160;  // ticks before mugging triggers
    private int          fleeTimer        = 0;
    private static final int FLEE_DURATION   = 300;  // ticks running before departing
    private int          lifetimeTimer    = 0;
    private static final int MAX_LIFETIME    = 12000; // 10 minutes

    /**
     * Holds copies of the stacks taken in the latest item theft. It is cleared before each theft
     * and saved with the entity, and when non-empty it makes depart use the took-what-he-came-for
     * messages.
     */
    private final List<ItemStack> stolenItems  = new ArrayList<>();
    /**
     * getOrFindTarget skips these players and performMug returns early for them, so each player is
     * mugged at most once per entity.
     */
    private final Set<UUID> muggedPlayers      = new HashSet<>();

    // Ambient sound
    private int     ambientSoundTimer = 0;

    public TheMuggarEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.setCustomNameVisible(false);
        // Persistence keeps the mob from despawning by distance, so removal goes through depart.
        this.setPersistenceRequired();
        this.setSilent(true);
    }

    /**
     * The follow range matches the 56-block search radius in getOrFindTarget.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 999.0)
                .add(Attributes.MOVEMENT_SPEED, 0.42)
                .add(Attributes.FOLLOW_RANGE, 56.0)
                .add(Attributes.ARMOR, 20.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        // The goals cover only floating, idle wandering and looking at players. Pursuit and flight
        // come from the navigation calls in the tick methods.
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.5));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8f));
    }

    // ── Coin helpers ──────────────────────────────────────────────────────────
    private int getCoins(Player player) {
        try {
            CompoundTag data = player.getPersistentData();
            // A missing key, or any exception while reading, counts as a balance of 0.
            return data.contains("pmb_coins") ? data.getInt("pmb_coins") : 0;
        } catch (Exception e) { return 0; }
    }

    private void setCoins(Player player, int amount) {
        try {
            // The clamp means a negative balance is never written, and write failures are
            // swallowed.
            player.getPersistentData().putInt("pmb_coins", Math.max(0, amount));
        } catch (Exception ignored) {}
    }

    private boolean removeCoins(Player player, int amount) {
        int bal = getCoins(player);
        // Refuses without changing anything when the balance is short: a balance of 25 and a
        // request of 30 returns false and leaves 25.
        if (bal < amount) return false;
        setCoins(player, bal - amount);
        return true;
    }

    private void addCoins(Player player, int amount) {
        setCoins(player, getCoins(player) + amount);
    }

    // ── Item filter ───────────────────────────────────────────────────────────
    private boolean isStealable(ItemStack stack) {
        // Rejects empty stacks, armor, swords and any item registered under one specific mod
        // namespace. Everything else can be taken.
        if (stack.isEmpty()) return false;
        if (stack.getItem() instanceof ArmorItem) return false;
        if (stack.getItem() instanceof SwordItem) return false;
        var itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId != null && itemId.getNamespace().equals("sophisticatedbackpacks")) return false;
        return true;
    }

    // ── Tick ──────────────────────────────────────────────────────────────────
    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) return;

        lifetimeTimer++;
        // This is checked before the state dispatch, so after 12000 ticks the mob leaves from any
        // phase, and stolenItems picks the message set.
        if (lifetimeTimer > MAX_LIFETIME) {
            // Lifetime over: departs, saying whether anything was taken
            depart(!stolenItems.isEmpty());
            return;
        }

        switch (state) {
            case STALKING -> tickStalking();
            case MUGGING  -> tickMugging();
            case FLEEING  -> tickFleeing();
            // DEPARTING needs no handler, because depart discards the entity in the same call that
            // sets it.
            default -> {}
        }
    }

    private void tickStalking() {
        ServerLevel sl = (ServerLevel) this.level();

        //Find target
        Player target = getOrFindTarget(sl);
        // With no eligible player within 56 blocks nothing advances, including stalkTimer and the
        // sound counter.
        if (target == null) return;

        double dist = this.distanceTo(target);

        //Navigate
        if (dist > 4.0) {
            // The mob closes in until within 4 blocks and then stops, which is also the distance
            // the mug requires below.
            this.getNavigation().moveTo(target, 1.0);
        } else {
            this.getNavigation().stop();
        }

        //Ambient tension sounds
        ambientSoundTimer++;
        // The counter runs on every tick that has a target, but the sound plays only within 20
        // blocks, so it plays at most once every 81 ticks.
        if (ambientSoundTimer > 80 && dist < 20) {
            ambientSoundTimer = 0;
            sl.playSound(null, this.blockPosition(),
                    SoundEvents.WARDEN_AMBIENT,
                    SoundSource.NEUTRAL, 0.4f, 0.4f + random.nextFloat() * 0.2f);
        }

        //Stalking particles
        if (dist < 18) {
            sl.sendParticles(
                    ParticleTypes.WARPED_SPORE,
                    this.getX(), this.getY() + 0.5, this.getZ(),
                    3, 0.3, 0.5, 0.3, 0.01
            );
        }

        //Recognition message at high stalk
        if (dist < 8) {
            stalkTimer++;
            // The warning fires only on the tick the counter equals 130. If the player backs off
            // and the counter drops and climbs back, it fires again.
            if (stalkTimer == 130) {
                target.sendSystemMessage(Component.literal(
                        "§4§l[The Muggar] §r§c§o\"Don't move.\""));
                sl.playSound(null, this.blockPosition(),
                        SoundEvents.WARDEN_ROAR,
                        SoundSource.NEUTRAL, 0.6f, 0.5f);
            }
        } else {
            stalkTimer = Math.max(0, stalkTimer - 1);
        }

        // For example, a player who stays within 8 blocks for 160 ticks and is within 4 blocks on
        // that tick is mugged. Each tick spent farther than 8 blocks pushes that back by one tick.
        if (stalkTimer >= STALK_DURATION && dist < 4.0) {
            state = MuggarState.MUGGING;
        }
    }

    private void tickMugging() {
        // The target is looked up again because a tick has passed since the state change. If no
        // eligible player remains, the mug is skipped, but the switch to fleeing still happens.
        Player target = getOrFindTarget((ServerLevel) this.level());
        if (target != null) {
            performMug(target, (ServerLevel) this.level());
        }
        // Immediately transition to fleeing after mugging
        Objects.requireNonNull(this.getAttribute(Attributes.MOVEMENT_SPEED)).setBaseValue(0.6);
        state = MuggarState.FLEEING;
        // Resetting fleeTimer starts the 300-tick flight count from zero.
        fleeTimer = 0;
    }

    private void performMug(Player player, ServerLevel sl) {
        UUID pid = player.getUUID();
        // Because the UUID is recorded before anything is taken, even a coin-only mug or a
        // one-coin gift counts as that player's one robbery.
        if (muggedPlayers.contains(pid)) {
            // Already mugged them once this visit — just flee
            state = MuggarState.FLEEING;
            return;
        }
        muggedPlayers.add(pid);

        // ── Steal 1–3 random items ──
        int stealCount = 1 + random.nextInt(3);
        List<Integer> candidates = new ArrayList<>();
        for (int i = 1; i < player.getInventory().getContainerSize(); i++) {  // slot 0 is never taken
            if (isStealable(player.getInventory().getItem(i))) candidates.add(i);
        }

        if (candidates.isEmpty()) {
            // Nothing worth stealing — take coins if there are enough,
            // otherwise give the player one coin.
            int coins = getCoins(player);
            String playerName = player.getName().getString();

            if (coins >= 10) {
                // The roll gives 10 to 50, capped by the balance. With 25 coins and a roll of 40,
                // all 25 are taken, and removeCoins cannot fail because the amount never exceeds
                // the balance.
                int coinSteal = Math.min(coins, 10 + random.nextInt(41)); // 10–50 coins
                removeCoins(player, coinSteal);
                player.sendSystemMessage(Component.literal(
                        "§4§l[The Muggar] §r§7§o\"Nothing worth carrying. But you've got coins.\""));
                player.sendSystemMessage(Component.literal(
                        "§cTaken: §e" + coinSteal + " PMB Coins"));
                player.sendSystemMessage(Component.literal(
                        "§8[The Muggar] §r§c\"Consider it a convenience fee.\""));
                for (ServerPlayer sp : sl.players()) {
                    // Other players in this level within 64 blocks of the victim get a
                    // third-person report, and the victim is excluded.
                    if (!sp.getUUID().equals(pid) && sp.distanceTo(player) < 64) {
                        sp.sendSystemMessage(Component.literal(
                                "§8§o[The Muggar checked " + playerName + ". Didn't like what he found. Took the coins instead.]"));
                    }
                }
            } else {
                // Broke people get one coin back
                addCoins(player, 1);
                player.drop(new ItemStack(Items.GOLD_NUGGET, 1), false);
                player.sendSystemMessage(Component.literal(
                        "§4§l[The Muggar] §r§7§o\"...Nothing. Not a single item worth my time.\""));
                player.sendSystemMessage(Component.literal(
                        "§8[The Muggar] §r§c\"Here. §e1 coin§c. Get yourself something. This is embarrassing.\""));
                player.sendSystemMessage(Component.literal(
                        "§7§oA single coin lands at your feet. He's already walking away."));
                sl.playSound(null, player.blockPosition(),
                        SoundEvents.VILLAGER_NO,
                        SoundSource.NEUTRAL, 1.0f, 0.5f);
                for (ServerPlayer sp : sl.players()) {
                    if (!sp.getUUID().equals(pid) && sp.distanceTo(player) < 64) {
                        sp.sendSystemMessage(Component.literal(
                                "§8§o[The Muggar checked " + playerName + ". Found nothing. Gave them a coin. Walked away.]"));
                    }
                }
            }

            // This path leaves stolenItems unchanged, so a coin mug adds nothing to what departure
            // reports.
            state = MuggarState.FLEEING;
            return;
        }

        // Shuffling and taking the first entries picks distinct random slots. With 2 candidates
        // and a roll of 3, actual is 2 and both slots are emptied. Whole stacks are taken,
        // whatever their count.
        Collections.shuffle(candidates, new Random());
        // Clearing here drops any items held from an earlier victim of this visit.
        stolenItems.clear();
        int actual = Math.min(stealCount, candidates.size());
        for (int i = 0; i < actual; i++) {
            int slot = candidates.get(i);
            // The stored copy is kept apart from the inventory's stack object, and then the slot
            // is set empty.
            stolenItems.add(player.getInventory().getItem(slot).copy());
            player.getInventory().setItem(slot, ItemStack.EMPTY);
        }

        sl.playSound(null, this.blockPosition(),
                SoundEvents.WARDEN_ROAR,
                SoundSource.NEUTRAL, 0.8f, 0.5f);
        sl.playSound(null, this.blockPosition(),
                SoundEvents.ENDER_CHEST_OPEN,
                SoundSource.NEUTRAL, 0.8f, 1.5f);
        sl.sendParticles(ParticleTypes.PORTAL,
                player.getX(), player.getY() + 1.0, player.getZ(),
                80, 0.5, 0.8, 0.5, 0.2);

        // Build lore message
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stolenItems.size(); i++) {
            ItemStack s = stolenItems.get(i);
            // Builds a list such as "2x Bread, 1x Torch", with a separator between entries but
            // none after the last.
            sb.append("§e").append(s.getCount()).append("x ").append(s.getHoverName().getString());
            if (i < stolenItems.size() - 1) sb.append("§7, ");
        }

        player.sendSystemMessage(Component.literal("§4§l☠ YOU JUST GOT TAXED BY THE MUGGAR. ☠"));
        player.sendSystemMessage(Component.literal("§7§oYou never saw it coming. You never do."));
        player.sendSystemMessage(Component.literal("§cTaken: " + sb));

        String[] taunts = {
                "§c\"That belongs to me now. It always did.\"",
                "§c\"You had your chance to run. You didn't take it.\"",
                "§c\"This is what happens when you don't pay attention.\"",
                "§c\"Don't look for me. You won't find me.\"",
                "§c\"You were marked the moment I arrived.\"",
                "§c\"Next time I visit, I'll take more.\"",
                "§c\"Stand there as long as you want. I'm already gone.\"",
                "§c\"You felt me watching. You did nothing. That's on you.\"",
                "§c\"Consider this a lesson. You'll remember it.\"",
                "§c\"Scream if you want. Nobody's coming.\""
        };
        // One of the ten taunts is chosen uniformly with the entity's random.
        player.sendSystemMessage(Component.literal(
                "§8[The Muggar] §r" + taunts[random.nextInt(taunts.length)]));

        for (ServerPlayer sp : sl.players()) {
            if (!sp.getUUID().equals(pid) && sp.distanceTo(player) < 64) {
                sp.sendSystemMessage(Component.literal(
                        "§4§l[The Muggar] §r§7took what he came for from §c" +
                                player.getName().getString() + "§7. Nobody stopped him."));
            }
        }
    }

    private void tickFleeing() {
        fleeTimer++;
        ServerLevel sl = (ServerLevel) this.level();

        // Run away from the player just mugged
        Player target = targetPlayerUUID != null ? sl.getPlayerByUUID(targetPlayerUUID) : null;
        if (target != null) {
            double dx = this.getX() - target.getX();
            double dz = this.getZ() - target.getZ();
            double len = Math.sqrt(dx * dx + dz * dz);
            // The away vector is normalised and scaled to a point 16 blocks off. For example, dx 3
            // and dz 4 give len 5 and a goal 9.6 and 12.8 blocks along each axis. Below 0.1 blocks
            // apart, the division would magnify a near-zero vector, so no path is set.
            if (len > 0.1) {
                this.getNavigation().moveTo(
                        this.getX() + dx / len * 16,
                        this.getY(),
                        this.getZ() + dz / len * 16,
                        0.9);
            }
        }

        // Fleeing particles
        sl.sendParticles(ParticleTypes.SOUL,
                this.getX(), this.getY() + 0.3, this.getZ(),
                3, 0.2, 0.3, 0.2, 0.02);

        // After 300 ticks of fleeing the mob departs. If the victim is not in the level, no flee
        // path is set while the timer runs.
        if (fleeTimer >= FLEE_DURATION) {
            depart(!stolenItems.isEmpty());
        }
    }

    private void depart(boolean hadMug) {
        state = MuggarState.DEPARTING;
        if (this.level() instanceof ServerLevel sl) {
            // Big departure effect
            sl.sendParticles(ParticleTypes.PORTAL,
                    this.getX(), this.getY() + 1.0, this.getZ(),
                    120, 0.9, 1.4, 0.9, 0.2);
            sl.sendParticles(ParticleTypes.REVERSE_PORTAL,
                    this.getX(), this.getY() + 1.0, this.getZ(),
                    50, 0.5, 0.8, 0.5, 0.05);
            sl.playSound(null, this.blockPosition(),
                    SoundEvents.ENDERMAN_TELEPORT,
                    SoundSource.NEUTRAL, 1.5f, 0.4f);

            // Departure message to all players in this level
            String[] msgs = hadMug ? new String[]{
                    "§4§l[The Muggar is gone. He took what he came for.]",
                    "§4§l[The rift closes. The Muggar walks away with everything.]",
                    "§4§l[He came. He took. He left. Nothing you could do.]"
            } : new String[]{
                    "§8§o[The Muggar found nothing worth taking. He'll be back.]",
                    "§8§o[The rift seals. The Muggar leaves. For now.]"
            };
            // Every player in this level gets the same randomly chosen line, not only those
            // nearby.
            String msg = msgs[random.nextInt(msgs.length)];
            for (ServerPlayer p : sl.players()) {
                p.sendSystemMessage(Component.literal(msg));
            }

            // Register departure with spawn handler
            MuggarSpawnHandler.onVisitorDeparted();
            this.discard();
        } else {
            this.discard();
        }
    }

    private Player getOrFindTarget(ServerLevel sl) {
        // Try to find by UUID first
        if (targetPlayerUUID != null) {
            var rawPlayer = sl.getPlayerByUUID(targetPlayerUUID);
            if (rawPlayer instanceof ServerPlayer p) {
                // A player found but dead, spectating, in creative or already mugged keeps the
                // stored UUID and falls through to the search, which may replace it.
                if (p.isAlive() && !p.isSpectator() && !p.isCreative() && !muggedPlayers.contains(p.getUUID())) {
                    return p;
                }
            } else {
                // No longer in this level — clear and look for someone else
                targetPlayerUUID = null;
            }
        }

        // Find nearest unmugged player
        Player nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (ServerPlayer p : sl.players()) {
            if (p.isSpectator() || p.isCreative()) continue;
            if (muggedPlayers.contains(p.getUUID())) continue;
            double d = this.distanceTo(p);
            // Keeps the closest player under 56 blocks, and ties keep the first seen. If no one
            // qualifies, the stored UUID stays as it was and null is returned.
            if (d < nearestDist && d < 56) {
                nearest = p;
                nearestDist = d;
            }
        }

        if (nearest != null) targetPlayerUUID = nearest.getUUID();
        return nearest;
    }

    // Invulnerable
    @Override
    public boolean hurt(DamageSource src, float amount) {
        // Every hit is refused by returning false. A player attacker, whether hitting directly or
        // through their own projectile, gets a reply.
        if (src.getEntity() instanceof Player p) {
            p.sendSystemMessage(Component.literal(
                    "§8[The Muggar] §c\"You can't touch me.\""));
        }
        return false;
    }

    @Override
    public boolean isPushable() { return false; }

    @Override
    public boolean isInvulnerable() { return true; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The state is saved by enum name so the read method can restore it with valueOf.
        tag.putString("MuggarState", state.name());
        tag.putInt("StalkTimer", stalkTimer);
        tag.putInt("FleeTimer", fleeTimer);
        tag.putInt("LifetimeTimer", lifetimeTimer);
        // The target is written only when set, so on load a missing key leaves it null.
        if (targetPlayerUUID != null) tag.putUUID("TargetPlayer", targetPlayerUUID);

        ListTag mugList = new ListTag();
        for (UUID id : muggedPlayers) {
            CompoundTag e = new CompoundTag();
            e.putUUID("UUID", id);
            mugList.add(e);
        }
        tag.put("MuggedPlayers", mugList);
        ListTag stolenList = new ListTag();
        // Entries come from non-empty stacks that passed isStealable, and each is saved with the
        // registry access its components need.
        for (ItemStack s : stolenItems) stolenList.add(s.save(registryAccess()));
        tag.put("StolenItems", stolenList);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("MuggarState")) {
            // An unrecognised name falls back to STALKING instead of failing the load.
            try { state = MuggarState.valueOf(tag.getString("MuggarState")); }
            catch (IllegalArgumentException e) { state = MuggarState.STALKING; }
        }
        // Each missing key keeps the field's initial value.
        if (tag.contains("StalkTimer")) stalkTimer = tag.getInt("StalkTimer");
        if (tag.contains("FleeTimer")) fleeTimer = tag.getInt("FleeTimer");
        if (tag.contains("LifetimeTimer")) lifetimeTimer = tag.getInt("LifetimeTimer");
        if (tag.hasUUID("TargetPlayer")) targetPlayerUUID = tag.getUUID("TargetPlayer");
        if (tag.contains("MuggedPlayers")) {
            ListTag list = tag.getList("MuggedPlayers", Tag.TAG_COMPOUND);
            // Loaded UUIDs and items are appended to the existing collections rather than
            // replacing them.
            for (int i = 0; i < list.size(); i++) {
                muggedPlayers.add(list.getCompound(i).getUUID("UUID"));
            }
        }
        if (tag.contains("StolenItems")) {
            ListTag list = tag.getList("StolenItems", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                // Stacks that fail to parse are skipped, so the list can come back shorter than it
                // was saved.
                ItemStack.parse(registryAccess(), list.getCompound(i)).ifPresent(stolenItems::add);
            }
        }
    }
}
