/*
 * Runs a server-side mob that locks onto the nearest eligible survival or adventure player. It
 * follows that player, steals a few inventory stacks at most once per player, then runs off and
 * removes itself. Each server tick drives a state machine: STALKING counts up while close, MUGGING
 * does the theft in a single tick, and FLEEING or the lifetime limit calls depart. depart
 * broadcasts a message, notifies VisitorSpawnHandler and discards the entity. The target UUID, the
 * timers, the mugged-player set and the stolen stacks are shared by these steps and round-trip
 * through NBT, so a reload resumes the same phase.
 */
package com.solbenix.mobs.entity;

import com.solbenix.mobs.event.VisitorSpawnHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TheVisitorEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation IDLE  = RawAnimation.begin().thenLoop("animation.the_visitor.idle");
    private static final RawAnimation WALK  = RawAnimation.begin().thenLoop("animation.the_visitor.walk");
    private static final RawAnimation FLEE  = RawAnimation.begin().thenLoop("animation.the_visitor.flee");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // Clips blend over 4 ticks. Inside the lambda, state is GeckoLib's animation state, while
        // this.state is the VisitorState field. Fleeing outranks walking, and idle is the
        // fallback.
        registrar.add(new AnimationController<>(this, "controller", 4, state -> {
            if (this.state == VisitorState.FLEEING) {
                return state.setAndContinue(FLEE);
            }
            if (state.isMoving()) {
                return state.setAndContinue(WALK);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public enum VisitorState {
        STALKING,   // Following and watching the player
        MUGGING,    // Executing the mug
        FLEEING,    // Running away after the mug
        DEPARTING   // Leaving the world
    }

    /**
     * Only the server tick advances this field. DEPARTING has no tick handler because depart
     * discards the entity in the same call.
     */
    private VisitorState state = VisitorState.STALKING;
    /**
     * tickFleeing also reads this UUID directly after the mug to decide whom to run from.
     */
    private UUID targetPlayerUUID = null;
    private int stalkTimer = 0;
    private static final int STALK_DURATION = 160; // 8 seconds of following before striking
    private int fleeTimer = 0;
    private static final int FLEE_DURATION = 300;  // 15 seconds before departing
    private int lifetimeTimer = 0;
    private static final int MAX_LIFETIME = 12000; // 10 minutes max on world

    // Items stolen from the player
    private final List<ItemStack> stolenItems = new ArrayList<>();

    // Who has been mugged (one-time per player)
    private final Set<UUID> muggedPlayers = new HashSet<>();

    /**
     * Counts every stalking tick at any distance, so after a long gap the sound fires as soon as
     * the player comes within 20 blocks.
     */
    private int ambientSoundTimer = 0;

    public TheVisitorEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // The name uses Minecraft formatting codes and is recoloured later. Persistence stops
        // natural despawning, leaving removal to depart. Silence mutes the entity's own sounds,
        // while every sound in this class goes through the level.
        this.setCustomName(Component.literal("§8§o???"));
        this.setCustomNameVisible(true);
        this.setPersistenceRequired();
        this.setSilent(true);
    }

    /**
     * Follow range 56 matches the search radius in getOrFindTarget. Full knockback resistance
     * keeps hits from moving it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 999.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.42D)
                .add(Attributes.FOLLOW_RANGE, 56.0D)
                .add(Attributes.ARMOR, 20.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority, so floating outranks strolling and looking. The stalking
        // and fleeing steps also steer navigation directly.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.5D));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    @Override
    public void tick() {
        super.tick();
        // The steps below cast level() to ServerLevel, so the client stops after the base tick.
        if (this.level().isClientSide) return;

        lifetimeTimer++;
        // This check runs before the switch, so it applies in every phase. Because the test is
        // strictly greater, departure falls on tick 12001, about ten minutes at 20 ticks per
        // second.
        if (lifetimeTimer > MAX_LIFETIME) {
            depart(!stolenItems.isEmpty());
            return;
        }

        switch (state) {
            case STALKING -> tickStalking();
            case MUGGING  -> tickMugging();
            case FLEEING  -> tickFleeing();
        }
    }

    private void tickStalking() {
        ServerLevel sl = (ServerLevel) this.level();
        // With nobody eligible, this tick leaves the timers and sounds untouched.
        Player target = getOrFindTarget(sl);

        if (target == null) return;

        double dist = this.distanceTo(target);

        // Approach the player
        if (dist > 4.0) {
            // 4 blocks is also the strike distance checked at the end of this method.
            this.getNavigation().moveTo(target, 1.0D);
        } else {
            this.getNavigation().stop();
        }

        // Creepy ambient sounds when close
        ambientSoundTimer++;
        if (ambientSoundTimer > 80 && dist < 20) {
            ambientSoundTimer = 0;
            sl.playSound(null, this.blockPosition(), SoundEvents.WARDEN_AMBIENT,
                    SoundSource.NEUTRAL, 0.4f, 0.4f + this.random.nextFloat() * 0.2f);
        }

        // Particles as it approaches
        if (dist < 18) {
            sl.sendParticles(ParticleTypes.WARPED_SPORE, this.getX(), this.getY() + 0.5, this.getZ(),
                    3, 0.3, 0.5, 0.3, 0.01);
        }

        // Once close enough, start stalk timer then mug
        if (dist < 8.0) {
            // The timer climbs only within 8 blocks and drops by one per tick outside, never below
            // zero. Example: at 150 the player steps out for 20 ticks, the timer falls to 130, and
            // 30 more close ticks are needed to reach 160.
            stalkTimer++;

            // Name darkens as the timer runs
            if (stalkTimer == 60) {
                this.setCustomName(Component.literal("§c§o???"));
            }
            if (stalkTimer == 100) {
                this.setCustomName(Component.literal("§4§l???"));
            }
            if (stalkTimer == 130) {
                // Final warning
                target.sendSystemMessage(Component.literal(
                        "§4§l[The Visitor] §r§c§o\"Don't move.\""));
                sl.playSound(null, this.blockPosition(), SoundEvents.WARDEN_ROAR,
                        SoundSource.NEUTRAL, 0.6f, 0.5f);
            }
        } else {
            // Leaving the ring turns the name grey again. The darker names are set only on exact
            // counts 60 and 100, so a player who returns with the timer above 100 sees grey until
            // the strike.
            stalkTimer = Math.max(0, stalkTimer - 1);
            this.setCustomName(Component.literal("§8§o???"));
        }

        // Strike when stalk timer completes and he's very close
        if (stalkTimer >= STALK_DURATION && dist < 4.0) {
            // The timer may pass 160 while the player stays 4 to 8 blocks away; the switch waits
            // until both conditions hold on the same tick.
            this.state = VisitorState.MUGGING;
        }
    }

    /**
     * This phase lasts one tick. The raise from 0.42 to 0.60 base speed, the switch to FLEEING and
     * the flee-timer reset all happen even with no target. They also overwrite any FLEEING that
     * performMug set itself.
     */
    private void tickMugging() {
        ServerLevel sl = (ServerLevel) this.level();
        Player target = getOrFindTarget(sl);

        if (target != null) {
            performMug(target, sl);
        }

        // After mugging, flee
        Objects.requireNonNull(this.getAttribute(Attributes.MOVEMENT_SPEED)).setBaseValue(0.60D);
        this.state = VisitorState.FLEEING;
        this.fleeTimer = 0;
    }

    private void performMug(Player player, ServerLevel sl) {
        UUID pid = player.getUUID();

        // Target search also skips anyone in this set, and the set is saved, so each UUID is
        // robbed at most once per visitor.
        if (muggedPlayers.contains(pid)) {
            // Don't mug same player twice — just flee
            this.state = VisitorState.FLEEING;
            return;
        }
        muggedPlayers.add(pid);

        // Steal 2-5 random stacks from the player's inventory (slot 0 is never taken)
        int stealCount = 2 + random.nextInt(4);
        List<Integer> candidates = new ArrayList<>();

        // Starting at index 1 leaves slot 0 alone. Every other non-empty slot in the inventory's
        // container range is a candidate.
        for (int i = 1; i < player.getInventory().getContainerSize(); i++) {
            if (!player.getInventory().getItem(i).isEmpty()) {
                candidates.add(i);
            }
        }

        if (candidates.isEmpty()) {
            // Nothing to steal — still scare the player
            player.sendSystemMessage(Component.literal(
                    "§4§l[The Visitor] §r§7§o\"Nothing. Keep walking.\""));
            sl.playSound(null, this.blockPosition(), SoundEvents.VILLAGER_NO,
                    SoundSource.NEUTRAL, 1.0f, 0.6f);
            this.state = VisitorState.FLEEING;
            return;
        }

        // Shuffling and then taking the first entries picks distinct slots. Example: stealCount 5
        // with 3 candidates gives actual 3, emptying all three.
        Collections.shuffle(candidates, new Random());
        // After this, the list holds only this mug's stacks, and those decide the departure
        // message and what gets saved.
        stolenItems.clear();
        int actual = Math.min(stealCount, candidates.size());

        for (int i = 0; i < actual; i++) {
            int slot = candidates.get(i);
            // Copying before the slot is set empty keeps the count and item data in a stack the
            // inventory no longer holds.
            ItemStack stolen = player.getInventory().getItem(slot).copy();
            stolenItems.add(stolen);
            player.getInventory().setItem(slot, ItemStack.EMPTY);
        }

        // The Visitor reveals himself
        this.setCustomName(Component.literal("§c§lThe Visitor"));
        sl.playSound(null, this.blockPosition(), SoundEvents.WARDEN_ROAR,
                SoundSource.NEUTRAL, 0.8f, 0.5f);
        sl.playSound(null, this.blockPosition(), SoundEvents.ENDER_CHEST_OPEN,
                SoundSource.NEUTRAL, 0.8f, 1.5f);

        // Dramatic particle burst
        sl.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(),
                80, 0.5, 0.8, 0.5, 0.2);

        // Build stolen item list for message
        StringBuilder sb = new StringBuilder();
        // Each entry is the count, "x " and the hover name. Grey commas separate entries, with
        // none after the last, so two stacks give one separator.
        for (int i = 0; i < stolenItems.size(); i++) {
            ItemStack s = stolenItems.get(i);
            sb.append("§e").append(s.getCount()).append("x ").append(s.getHoverName().getString());
            if (i < stolenItems.size() - 1) sb.append("§7, ");
        }

        // The full message
        player.sendSystemMessage(Component.literal(
                "§4§l☠ YOU JUST GOT TAXED BY THE VISITOR. ☠"));
        player.sendSystemMessage(Component.literal(
                "§7§oYou never saw it coming. You never do."));
        player.sendSystemMessage(Component.literal("§cTaken: " + sb));

        // Taunt messages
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
        player.sendSystemMessage(Component.literal(
                "§8[The Visitor] §r" + taunts[random.nextInt(taunts.length)]));

        // Tell other players within 64 blocks
        for (ServerPlayer sp : sl.players()) {
            // The 64-block test is measured from the victim, not the visitor, and covers only
            // players in this level.
            if (!sp.getUUID().equals(pid) && sp.distanceTo(player) < 64f) {
                sp.sendSystemMessage(Component.literal(
                        "§4§l[The Visitor] §r§7took what he came for from §c"
                                + player.getName().getString() + "§7. Nobody stopped him."));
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
            // The horizontal offset is normalised and pushed 16 blocks out, recomputed every tick.
            // Example: dx 3 and dz 4 give len 5, so the destination is offset 9.6 and 12.8 from
            // the visitor. The 0.1 guard avoids dividing by a near-zero length.
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.1) {
                this.getNavigation().moveTo(
                        this.getX() + (dx / len) * 16,
                        this.getY(),
                        this.getZ() + (dz / len) * 16,
                        0.9D);
            }
        }

        // Fading particles
        sl.sendParticles(ParticleTypes.SOUL, this.getX(), this.getY() + 0.3, this.getZ(),
                3, 0.2, 0.3, 0.2, 0.02);

        if (fleeTimer >= FLEE_DURATION) {
            depart(!stolenItems.isEmpty());
        }
    }

    /**
     * hadMug only chooses the message list; every player in the level gets the same random line.
     * Outside a ServerLevel, the entity is discarded without effects or the VisitorSpawnHandler
     * call.
     */
    private void depart(boolean hadMug) {
        this.state = VisitorState.DEPARTING;
        if (this.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.PORTAL, this.getX(), this.getY() + 1.0, this.getZ(),
                    120, 0.9, 1.4, 0.9, 0.2);
            sl.sendParticles(ParticleTypes.REVERSE_PORTAL, this.getX(), this.getY() + 1.0, this.getZ(),
                    50, 0.5, 0.8, 0.5, 0.05);
            sl.playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                    SoundSource.NEUTRAL, 1.5f, 0.4f);

            String[] msgs = hadMug ? new String[]{
                    "§4§l[The Visitor is gone. He took what he came for.]",
                    "§4§l[The rift closes. The Visitor walks away with everything.]",
                    "§4§l[He came. He took. He left. Nothing you could do.]"
            } : new String[]{
                    "§8§o[The Visitor found nothing worth taking. He'll be back.]",
                    "§8§o[The rift seals. The Visitor leaves. For now.]"
            };
            String msg = msgs[random.nextInt(msgs.length)];
            for (ServerPlayer p : sl.players()) {
                p.sendSystemMessage(Component.literal(msg));
            }

            // Notify VisitorSpawnHandler that the visitor has left
            VisitorSpawnHandler.onVisitorDeparted();

            this.discard();
            return;
        }
        this.discard();
    }

    /**
     * Keeps the locked player while it is an online ServerPlayer that is alive, not spectating or
     * creative, and not yet robbed. A UUID that no longer resolves is cleared. A present but
     * ineligible player keeps its UUID unless the search finds someone else.
     */
    private Player getOrFindTarget(ServerLevel sl) {
        if (targetPlayerUUID != null) {
            Player rawPlayer = sl.getPlayerByUUID(targetPlayerUUID);
            if (rawPlayer instanceof ServerPlayer locked) {
                if (locked.isAlive() && !locked.isSpectator() && !locked.isCreative()
                        && !muggedPlayers.contains(locked.getUUID())) {
                    return locked;
                }
            } else {
                targetPlayerUUID = null;
            }
        }

        // Find a new target
        Player nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (ServerPlayer p : sl.players()) {
            if (p.isSpectator() || p.isCreative()) continue;
            if (muggedPlayers.contains(p.getUUID())) continue;
            double d = this.distanceTo(p);
            // The nearest player under 56 blocks wins, and because the comparison is strict, an
            // equal distance keeps the earlier player. With nobody found, null is returned and
            // targetPlayerUUID is left as it was.
            if (d < nearestDist && d < 56) {
                nearest = p;
                nearestDist = d;
            }
        }
        if (nearest != null) targetPlayerUUID = nearest.getUUID();
        return nearest;
    }

    /**
     * Returning false reports that no damage was taken, so health never drops. Hits from anything
     * other than a player pass with no message.
     */
    @Override
    public boolean hurt(DamageSource src, float amount) {
        // Warn the attacker — he does not die
        if (src.getEntity() instanceof Player p) {
            p.sendSystemMessage(Component.literal(
                    "§8[The Visitor] §c\"You can't touch me.\""));
        }
        return false;
    }

    /**
     * These replace the base entity checks: nothing pushes it, and it reports itself invulnerable
     * on top of the refusal in hurt.
     */
    public boolean isPushable() { return false; }
    public boolean isInvulnerable() { return true; }

    /**
     * The state is saved by enum name and the target only when set. Each mugged UUID becomes a
     * compound with a single "UUID" key. Stolen stacks, all copied from non-empty slots, use the
     * registry-aware save.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("VisitorState", state.name());
        tag.putInt("StalkTimer", stalkTimer);
        tag.putInt("FleeTimer", fleeTimer);
        tag.putInt("LifetimeTimer", lifetimeTimer);
        if (targetPlayerUUID != null) tag.putUUID("TargetPlayer", targetPlayerUUID);
        ListTag mugList = new ListTag();
        for (UUID id : muggedPlayers) {
            CompoundTag e = new CompoundTag();
            e.putUUID("UUID", id);
            mugList.add(e);
        }
        tag.put("MuggedPlayers", mugList);
        ListTag stolenList = new ListTag();
        for (ItemStack s : stolenItems) stolenList.add(s.save(registryAccess()));
        tag.put("StolenItems", stolenList);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("VisitorState")) {
            // An unknown name falls back to STALKING. A missing key here or below leaves the
            // field's current value.
            try { state = VisitorState.valueOf(tag.getString("VisitorState")); }
            catch (IllegalArgumentException e) { state = VisitorState.STALKING; }
        }
        if (tag.contains("StalkTimer")) stalkTimer = tag.getInt("StalkTimer");
        if (tag.contains("FleeTimer")) fleeTimer = tag.getInt("FleeTimer");
        if (tag.contains("LifetimeTimer")) lifetimeTimer = tag.getInt("LifetimeTimer");
        if (tag.hasUUID("TargetPlayer")) targetPlayerUUID = tag.getUUID("TargetPlayer");
        if (tag.contains("MuggedPlayers")) {
            ListTag list = tag.getList("MuggedPlayers", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                muggedPlayers.add(list.getCompound(i).getUUID("UUID"));
            }
        }
        if (tag.contains("StolenItems")) {
            ListTag list = tag.getList("StolenItems", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                // parse returns an Optional, so entries that fail to decode are skipped instead of
                // added.
                ItemStack.parse(registryAccess(), list.getCompound(i)).ifPresent(stolenItems::add);
            }
        }
    }
}
