/*
 * Defines a large, always-flying boss mob that players can tame with fire charges and then ride.
 * Untamed, it hunts players, shows a boss bar and fires at its target; tamed, it guards its owner,
 * targets monsters and heals nearby tame pets. Each server tick runs timed effects off `tickCount`
 * (healing, melting, fire aura) and three per-instance cooldowns (fireball, dive bomb, rebirth).
 * `die` revives it once per cooldown before it really dies. Only the tame-attempt count, the
 * rebirth cooldown and the spawn flag are saved; the fireball and dive cooldowns restart at zero
 * after a reload.
 */
package com.solbenix.mobs.entity.custom;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PhoenixEntity extends TamableAnimal implements GeoEntity {

    /**
     * Per-instance GeckoLib animation state, returned by `getAnimatableInstanceCache` for the
     * renderer.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Boss bar shared by every player tracking this entity; `tick` refreshes its progress and
     * hides it once tamed.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.literal("\u00a76\u00a7l\u2694 Phoenix \u2694"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10
    );

    /**
     * Ticks until the next fireball; the untamed, tamed and rider branches in `tick` all count it
     * down and reset it.
     */
    private int fireballCooldown = 0;
    /**
     * Fire charges fed so far; once it reaches `TAME_ATTEMPTS_NEEDED`, the next fire charge always
     * tames.
     */
    private int tameAttempts = 0;
    /**
     * Ticks left before another rebirth is allowed; 0 means the next fatal blow revives instead of
     * killing.
     */
    private int rebirthCooldown = 0;
    /**
     * Set to 200 when a dive starts; the dive is cancelled once it falls to 100, so one dive lasts
     * at most 100 ticks.
     */
    private int diveBombCooldown = 0;
    private boolean isDiveBombing = false;
    /**
     * Position the dive heads for, fixed when the dive starts, so a moving target is not followed.
     */
    private Vec3 diveBombTarget = null;
    /**
     * Saved to NBT, so reloaded phoenixes skip the spawn show even though `tickCount` is 0 again
     * after loading.
     */
    private boolean hasRisen = false;
    private static final int TAME_ATTEMPTS_NEEDED = 5;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.phoenix.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.phoenix.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.phoenix.attack");

    public PhoenixEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
        // Starts untamed; the second argument asks the superclass not to apply tame attributes
        // yet.
        this.setTame(false, false);
        // Forced again every tick and in `travel`, so the mob never falls.
        this.setNoGravity(true);
        // Lets it turn at most 10 degrees per tick and hover in place rather than sinking when
        // idle.
        this.moveControl = new FlyingMoveControl(this, 10, true);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // Runs only on the server, only in the first tick of life and only once per entity.
        if (!level().isClientSide && tickCount == 0 && !hasRisen) {
            hasRisen = true;
            // Spawn in the sky at 170-210 blocks
            if (getY() < 170) {
                // `nextInt(40)` yields 0 to 39, so the spawn height is 170 to 209; a phoenix
                // already at or above 170 stays where it is.
                double targetY = 170 + random.nextInt(40);
                teleportTo(getX(), targetY, getZ());
            }

            // Phoenix summoning effects - make it known!
            if (level() instanceof ServerLevel serverLevel) {
                // Visual-only lightning strikes in a ring
                for (int i = 0; i < 6; i++) {
                    // Six steps of 2π/6 (60 degrees) place the bolts evenly on a circle of radius
                    // 8 around the spawn point.
                    double angle = (i * Math.PI * 2) / 6;
                    double lx = getX() + Math.cos(angle) * 8;
                    double lz = getZ() + Math.sin(angle) * 8;
                    LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level());
                    if (bolt != null) {
                        bolt.moveTo(lx, getY(), lz);
                        // Visual-only bolts do no damage and start no fires.
                        bolt.setVisualOnly(true);
                        level().addFreshEntity(bolt);
                    }
                }

                // Massive fire + lava burst
                serverLevel.sendParticles(ParticleTypes.FLAME,
                        getX(), getY(), getZ(), 200, 5, 5, 5, 0.5);
                // Lava particles are sent in a flatter spread (2 vertically against 4
                // horizontally) than the 5-block flame cloud.
                serverLevel.sendParticles(ParticleTypes.LAVA,
                        getX(), getY(), getZ(), 50, 4, 2, 4, 0.3);

                // Broadcast to all nearby players
                AABB announce = getBoundingBox().inflate(100.0);
                // Players whose boxes overlap the mob's box grown by 100 blocks in each direction
                // get the chat notice.
                List<Player> players = level().getEntitiesOfClass(Player.class, announce);
                for (Player p : players) {
                    p.sendSystemMessage(Component.literal("\u00a76\u00a7l\u2604 A Phoenix has risen from the flames nearby! \u2604"));
                }

                // Sounds
                level().playSound(null, blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, getSoundSource(), 5f, 0.6f);
                level().playSound(null, blockPosition(), SoundEvents.BLAZE_SHOOT, getSoundSource(), 4f, 0.5f);
                level().playSound(null, blockPosition(), SoundEvents.FIRECHARGE_USE, getSoundSource(), 4f, 0.4f);
                level().playSound(null, blockPosition(), SoundEvents.ENDER_DRAGON_GROWL, getSoundSource(), 6f, 1.2f);
                level().playSound(null, blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), getSoundSource(), 3f, 0.7f);
            }
        }
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation lets the goals plan paths through the air instead of along the ground.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        nav.setCanPassDoors(true);
        return nav;
    }

    /**
     * Fire immunity here, together with the fire early return in `hurt`, keeps lava, fire and its
     * own fireballs from harming it.
     */
    @Override
    public boolean fireImmune() { return true; }

    /**
     * Always reports not burning, so no burning overlay is drawn on the mob.
     */
    @Override
    public boolean isOnFire() { return false; }

    public float getScale() { return 3.5f; }

    public static AttributeSupplier.Builder createAttributes() {
        // Knockback resistance 1.0 cancels all knockback; the 1000 health is the ceiling that
        // boss-bar progress and healing work against.
        return TamableAnimal.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 1000.0)
                .add(Attributes.MOVEMENT_SPEED, 0.75)
                .add(Attributes.FLYING_SPEED, 0.8)
                .add(Attributes.FOLLOW_RANGE, 64.0)
                .add(Attributes.ATTACK_DAMAGE, 20.0)
                .add(Attributes.ARMOR, 25.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Only untamed phoenixes add new viewers to the boss bar.
        if (!isTame()) bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        // Removal is unconditional, so a viewer added before taming is still dropped cleanly.
        bossEvent.removePlayer(player);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SitWhenOrderedToGoal(this));
        // Priority 2 lets melee win over following the owner and wandering; `true` keeps chasing a
        // target that is out of sight.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2, true));
        this.goalSelector.addGoal(3, new FollowOwnerGoal(this, 1.2, 10.0F, 2.0F));
        this.goalSelector.addGoal(4, new WaterAvoidingRandomFlyingGoal(this, 1.0));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

        // Hostile to players while untamed, protects owner once tamed
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override
            public boolean canUse() {
                // Player targeting applies only while untamed, so a tamed phoenix drops this goal
                // without it being removed.
                return !isTame() && super.canUse();
            }
        });

        this.targetSelector.addGoal(2, new OwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(3, new OwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(4, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Monster.class, true) {
            @Override
            public boolean canUse() {
                // The mirror of the player goal: monsters become targets only after taming.
                return isTame() && super.canUse();
            }
        });
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Multipliers stack, e.g. a drowning hit of 2 during rain becomes 2 × 2 × 1.5 = 6 before
        // it reaches the superclass.
        if (source.is(DamageTypeTags.IS_DROWNING)) amount *= 2.0f;
        if (level().isRaining() && !source.is(DamageTypeTags.IS_FIRE)) amount *= 1.5f;

        // The owner can't hurt a tamed phoenix
        if (isTame() && source.getEntity() instanceof Player attacker) {
            UUID ownerUUID = getOwnerUUID();
            // A tamed phoenix with no stored owner UUID can still be hurt by any player.
            if (ownerUUID != null && ownerUUID.equals(attacker.getUUID())) return false;
        }

        // Fall and fire damage are dropped after the multipliers, so rain never makes them count.
        if (source.is(DamageTypeTags.IS_FALL) || source.is(DamageTypeTags.IS_FIRE)) {
            return false;
        }

        return super.hurt(source, amount);
    }

    @Override
    public void die(DamageSource cause) {
        // REBIRTH - revives instead of dying unless rebirth is on cooldown
        if (!level().isClientSide && rebirthCooldown <= 0) {
            // Revives at 200 of the 1000 maximum health, and the early return below skips the real
            // death.
            setHealth(200.0f);
            // 2400 ticks is two minutes at 20 ticks per second; `tick` counts it down and NBT
            // keeps it across saves.
            rebirthCooldown = 2400;

            if (level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.FLAME,
                        getX(), getY() + 1, getZ(), 100, 2, 2, 2, 0.3);
                serverLevel.sendParticles(ParticleTypes.EXPLOSION,
                        getX(), getY() + 1, getZ(), 5, 1, 1, 1, 0.1);
            }
            // Reuses the taming-success entity event to play its client-side effect as a rebirth
            // signal.
            level().broadcastEntityEvent(this, EntityEvent.TAMING_SUCCEEDED);
            return;
        }

        super.die(cause);
        if (!level().isClientSide) {
            // Drops happen after the superclass death logic and only on the server.
            this.spawnAtLocation(Items.FEATHER, 5);
            this.spawnAtLocation(Items.BLAZE_POWDER, 3);
            this.spawnAtLocation(Items.FIRE_CHARGE, 2);
            if (cause.getEntity() instanceof Player player) {
                // A player who lands the killing blow loses any wither effect.
                player.removeEffect(MobEffects.WITHER);
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Set again each tick in case other logic switched gravity back on.
        setNoGravity(true);

        if (rebirthCooldown > 0) rebirthCooldown--;
        if (diveBombCooldown > 0) diveBombCooldown--;

        // Progress runs 0 to 1, e.g. 250 of 1000 health shows a quarter-full bar.
        bossEvent.setProgress(getHealth() / getMaxHealth());
        bossEvent.setVisible(!isTame());

        // HEAL OVER TIME
        if (!level().isClientSide && tickCount % 40 == 0 && getHealth() < getMaxHealth()) {
            heal(3.0f);
        }

        // MELT SNOW AND ICE IN 6 BLOCK RADIUS
        if (!level().isClientSide && tickCount % 10 == 0) {
            BlockPos myPos = blockPosition();
            // Checks a 13 × 5 × 13 box (845 positions) centred on the mob every 10 ticks.
            for (BlockPos checkPos : BlockPos.betweenClosed(
                    myPos.offset(-6, -2, -6), myPos.offset(6, 2, 6))) {

                Block block = level().getBlockState(checkPos).getBlock();
                if (block == Blocks.SNOW)
                    level().removeBlock(checkPos, false);
                if (block == Blocks.SNOW_BLOCK)
                    level().setBlock(checkPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                if (block == Blocks.ICE || block == Blocks.FROSTED_ICE)
                    level().setBlock(checkPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
                // Packed ice thaws in two stages, first to ice and then to water on a later pass.
                if (block == Blocks.PACKED_ICE)
                    level().setBlock(checkPos, Blocks.ICE.defaultBlockState(), Block.UPDATE_ALL);

                // Set netherrack on fire
                if (block == Blocks.NETHERRACK) {
                    BlockPos above = checkPos.above();
                    // Fire is only placed into air, so no existing block above is replaced.
                    if (level().getBlockState(above).isAir())
                        level().setBlock(above, Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
                }
            }

            // Blaze particles around phoenix
            if (level() instanceof ServerLevel serverLevel) {
                for (int i = 0; i < 5; i++) {
                    // Count 0 makes each call send one particle using the offset arguments as its
                    // velocity, here a slow rise of 0.02.
                    serverLevel.sendParticles(ParticleTypes.FLAME,
                            getX() + (random.nextDouble() - 0.5) * 4,
                            getY() + random.nextDouble() * 2,
                            getZ() + (random.nextDouble() - 0.5) * 4,
                            0, 0, 0.02, 0, 1.0);
                }
            }
        }

        // Damage in rain
        if (!level().isClientSide && level().isRaining() &&
                tickCount % 20 == 0 && !fireImmune()) {
            this.hurt(damageSources().drown(), 2.0f);
        }

        // Flame trail while moving
        if (level().isClientSide && isMoving()) {
            for (int i = 0; i < 5; i++) {
                level().addParticle(ParticleTypes.FLAME,
                        getX() + (random.nextDouble() - 0.5) * getBbWidth(),
                        getY() + random.nextDouble() * getBbHeight() * 0.5,
                        getZ() + (random.nextDouble() - 0.5) * getBbWidth(),
                        (random.nextDouble() - 0.5) * 0.1,
                        -0.05,
                        (random.nextDouble() - 0.5) * 0.1
                );
                level().addParticle(ParticleTypes.SMOKE,
                        getX() + (random.nextDouble() - 0.5) * getBbWidth(),
                        getY() + random.nextDouble() * getBbHeight() * 0.5,
                        getZ() + (random.nextDouble() - 0.5) * getBbWidth(),
                        0, 0.02, 0
                );
            }
        }

        // Constant ambient fire particles
        if (level().isClientSide) {
            for (int i = 0; i < 2; i++) {
                level().addParticle(ParticleTypes.FLAME,
                        getX() + (random.nextDouble() - 0.5) * getBbWidth(),
                        getY() + random.nextDouble() * getBbHeight(),
                        getZ() + (random.nextDouble() - 0.5) * getBbWidth(),
                        0, 0.02, 0);
            }
        }

        // All combat, healing and targeting below run on the server only.
        if (!level().isClientSide) {
            // FIRE AURA every 10 ticks
            if (tickCount % 10 == 0) {
                AABB aura = getBoundingBox().inflate(4.0);
                List<LivingEntity> nearby = level().getEntitiesOfClass(LivingEntity.class, aura);
                for (LivingEntity entity : nearby) {
                    // `isEnemy` decides who burns, so the owner and tame pets are spared while
                    // untamed phoenixes burn every player in range.
                    if (entity != this && !entity.fireImmune() && isEnemy(entity)) {
                        entity.igniteForSeconds(5);
                    }
                }
            }

            // HEAL NEARBY TAMED MOBS every 60 ticks
            if (isTame() && tickCount % 60 == 0) {
                AABB healZone = getBoundingBox().inflate(16.0);
                List<TamableAnimal> allies = level().getEntitiesOfClass(TamableAnimal.class, healZone);
                for (TamableAnimal ally : allies) {
                    if (ally != this && ally.isTame() && ally.getHealth() < ally.getMaxHealth()) {
                        ally.heal(3.0f);
                        if (level() instanceof ServerLevel serverLevel) {
                            serverLevel.sendParticles(ParticleTypes.HEART,
                                    ally.getX(), ally.getY() + 1, ally.getZ(),
                                    3, 0.3, 0.3, 0.3, 0.1);
                        }
                    }
                }
            }

            // DIVE BOMB
            LivingEntity target = getTarget();
            // A new dive needs a target, no dive already running and a spent cooldown.
            if (target != null && diveBombCooldown <= 0 && !isDiveBombing) {
                double dist = distanceTo(target);
                // Dives only begin at a middle range, strictly between 10 and 40 blocks from the
                // target.
                if (dist > 10 && dist < 40) {
                    isDiveBombing = true;
                    diveBombTarget = target.position();
                    diveBombCooldown = 200;
                }
            }

            // A dive ends once its target is gone, or when it is still short of its point after 100 ticks
            if (target == null || !target.isAlive() || diveBombCooldown <= 100) isDiveBombing = false;

            if (isDiveBombing && diveBombTarget != null) {
                Vec3 dir = diveBombTarget.subtract(position()).normalize();
                // Speed is a fixed 1.8 blocks per tick towards the stored point, set again each
                // tick while diving.
                setDeltaMovement(dir.scale(1.8));

                // The squared distance of 9 means impact triggers within 3 blocks of the stored
                // point.
                if (distanceToSqr(diveBombTarget) < 9.0) {
                    isDiveBombing = false;
                    AABB impact = getBoundingBox().inflate(5.0);
                    List<LivingEntity> hit = level().getEntitiesOfClass(LivingEntity.class, impact);
                    for (LivingEntity entity : hit) {
                        if (entity != this && isEnemy(entity)) {
                            // Every enemy within 5 blocks of the hitbox takes 30 damage and 8
                            // seconds of fire.
                            entity.hurt(damageSources().mobAttack(this), 30.0f);
                            entity.igniteForSeconds(8);
                        }
                    }
                    if (level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(ParticleTypes.EXPLOSION,
                                getX(), getY(), getZ(), 10, 2, 2, 2, 0.2);
                        serverLevel.sendParticles(ParticleTypes.FLAME,
                                getX(), getY(), getZ(), 50, 3, 3, 3, 0.5);
                    }
                }
            }

            // AUTO FIREBALL at hostile targets
            if (isTame() && getPassengers().isEmpty() && target != null) {
                if (fireballCooldown <= 0) {
                    shootFireball(target.getEyePosition());
                    fireballCooldown = 60;
                } else {
                    fireballCooldown--;
                }
            }

            // Non-tamed always shoots
            if (!isTame() && target != null) {
                if (fireballCooldown <= 0) {
                    shootFireball(target.getEyePosition());
                    fireballCooldown = 40;
                } else {
                    fireballCooldown--;
                }
            }

            // Rider shoots fireballs where they look while sneaking
            if (!getPassengers().isEmpty() && getPassengers().get(0) instanceof Player rider) {
                if (rider.isSecondaryUseActive() && fireballCooldown <= 0) {
                    shootFireball(position().add(rider.getLookAngle().scale(50)));
                    fireballCooldown = 20;
                } else if (fireballCooldown > 0) {
                    fireballCooldown--;
                }
            }
        }
    }

    private boolean isEnemy(LivingEntity entity) {
        // Players: when tamed, everyone but the owner is an enemy, and if no owner UUID is set
        // every player is; when untamed, every player is.
        if (entity instanceof Player player) {
            if (isTame()) {
                UUID ownerUUID = getOwnerUUID();
                return ownerUUID == null || !ownerUUID.equals(player.getUUID());
            }
            return true;
        }
        // Tame animals are never enemies, whoever owns them.
        if (entity instanceof TamableAnimal tamable && tamable.isTame()) return false;
        return entity instanceof Monster || (!isTame() && entity instanceof Player);
    }

    private void shootFireball(Vec3 targetPos) {
        // The shot aims from the mob's eye, so `targetPos` only sets the direction, not how far
        // the fireball flies.
        Vec3 dir = targetPos.subtract(getEyePosition()).normalize();
        SmallFireball fireball = new SmallFireball(level(), this, dir);
        // Spawned at eye height in the centre of the large hitbox.
        fireball.setPos(getX(), getEyeY(), getZ());
        level().addFreshEntity(fireball);
        level().playSound(null, blockPosition(), SoundEvents.BLAZE_SHOOT, getSoundSource(), 1.0f, 1.0f);
    }

    private boolean isMoving() {
        Vec3 delta = getDeltaMovement();
        // The horizontal check compares a squared length, so it means horizontal speed above 0.1
        // blocks per tick, while the vertical check is plain speed above 0.01.
        return delta.horizontalDistanceSqr() > 0.01 || Math.abs(delta.y) > 0.01;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // A fire charge from any player tries to tame; creative players keep their item.
        if (!isTame() && stack.is(Items.FIRE_CHARGE)) {
            if (!player.getAbilities().instabuild) stack.shrink(1);
            // The client reports success at once and leaves counting and the random roll to the
            // server.
            if (level().isClientSide) return InteractionResult.SUCCESS;
            tameAttempts++;

            // Each try has a 1-in-3 chance, and the fifth try always succeeds, e.g. tries 1–4 may
            // fail and try 5 tames.
            if (tameAttempts >= TAME_ATTEMPTS_NEEDED || random.nextInt(3) == 0) {
                tame(player);
                setOrderedToSit(false);
                bossEvent.setVisible(false);
                level().broadcastEntityEvent(this, EntityEvent.TAMING_SUCCEEDED);
                player.sendSystemMessage(Component.literal("\u00a76The Phoenix has been tamed! Right-click to ride."));
            } else {
                level().broadcastEntityEvent(this, EntityEvent.TAMING_FAILED);
                player.sendSystemMessage(Component.literal("\u00a7cThe Phoenix resists... (" + tameAttempts + "/" + TAME_ATTEMPTS_NEEDED + ")"));
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        // The owner toggles sitting by sneaking and mounts by not sneaking; anyone else falls
        // through to the superclass.
        if (isTame() && isOwnedBy(player) && player.isSecondaryUseActive()) {
            setOrderedToSit(!isOrderedToSit());
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        if (isTame() && isOwnedBy(player) && !player.isSecondaryUseActive()) {
            // Mounting only starts on the server; the client still reports success.
            if (!level().isClientSide) player.startRiding(this);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public void travel(Vec3 travelVector) {
        // While a player rides, their look direction and forward input steer the mob instead of
        // the goals.
        if (isVehicle() && getControllingPassenger() instanceof Player player) {
            Vec3 look = player.getLookAngle();
            double speed = 0.8;
            double forward = player.zza;

            // Forward input is taken as an absolute value, so holding back still moves along the
            // look direction until the sign check below.
            double mx = look.x * speed * Math.abs(forward);
            double mz = look.z * speed * Math.abs(forward);
            // Crouching overrides the look pitch with a fixed descent of 0.4 per tick.
            double my = player.isCrouching() ? -speed * 0.5 : (look.y * speed * Math.abs(forward));

            // Moving backwards reverses and halves horizontal speed, e.g. look.x 1 with input −1
            // gives 0.8, then −0.4; vertical speed keeps its sign.
            if (forward < 0) { mx *= -0.5; mz *= -0.5; }

            this.setDeltaMovement(mx, my, mz);
            this.setYRot(player.getYRot());
            // Setting the previous yaw too stops the client from blending the snap to the rider's
            // heading.
            this.yRotO = this.getYRot();
            // The pitch follows the rider at half angle so the body tilts less than the rider's
            // view.
            this.setXRot(player.getXRot() * 0.5f);
            this.setNoGravity(true);
            this.move(MoverType.SELF, this.getDeltaMovement());
            return;
        }
        setNoGravity(true);
        super.travel(travelVector);
    }

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        // Only a player in the first passenger slot counts as controlling; any other passenger
        // gives null, and `travel` falls back to normal AI.
        if (!getPassengers().isEmpty() && getPassengers().get(0) instanceof Player player) return player;
        return null;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only these three fields persist; the fireball and dive cooldowns, and any dive in
        // progress, reset on load.
        tag.putInt("TameAttempts", tameAttempts);
        tag.putInt("RebirthCooldown", rebirthCooldown);
        tag.putBoolean("HasRisen", hasRisen);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing keys read back as 0 or false, so older or fresh saves start with no tame
        // progress and rebirth ready.
        tameAttempts = tag.getInt("TameAttempts");
        rebirthCooldown = tag.getInt("RebirthCooldown");
        hasRisen = tag.getBoolean("HasRisen");
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.PARROT_IMITATE_BLAZE; }
    @Nullable
    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.BLAZE_HURT; }
    @Nullable
    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.BLAZE_DEATH; }

    /**
     * Always flapping, which makes the mob count as flying for the game's flapping effects at all
     * times.
     */
    @Override
    public boolean isFlapping() { return true; }

    /**
     * No offspring and no food items, so it cannot be bred.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return null; }

    @Override
    public boolean isFood(ItemStack stack) { return false; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The main controller blends animations over 5 ticks and picks walk whenever the mob is
        // moving, otherwise idle.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) return state.setAndContinue(WALK);
            return state.setAndContinue(IDLE);
        }));
        // This controller returns STOP every frame, so it never plays an animation.
        controllers.add(new AnimationController<>(this, "attack_controller", 0, state -> PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
