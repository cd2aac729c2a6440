/*
 * A tamable mob that never uses gravity and is animated with GeckoLib. While wild it hunts
 * players, and it is tamed by being fed raw meat over several tries in mobInteract. Once tame, its
 * owner can make it sit or ride it, and travel then steers it from the rider's view. On the
 * server, tick runs territory buffs, rider effects, a slow-falling aura and a screech knockback,
 * each gated by a countdown field that tick lowers. The tame-try count and the territory centre
 * are saved with the entity, and on death it calls GriffinMemorySystem.clearMemory with its UUID.
 */
package com.solbenix.mobs.entity.custom;

import com.solbenix.mobs.init.GriffinMemorySystem;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GriffinEntity extends TamableAnimal implements GeoEntity {

    /**
     * Holds this instance's GeckoLib animation state and is handed out by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Counts meat feedings made while wild. It is saved and read back, and taming does not reset
     * it.
     */
    private int tameAttempts = 0;
    /**
     * Set to 200 ticks only after a screech hits at least one entity. Until then a griffin with a
     * target retries the screech on every tick.
     */
    private int screechCooldown = 0;
    /**
     * Set to 60 ticks after a lightning bolt spawns.
     */
    private int lightningCooldown = 0;
    /**
     * Starts at 0, so a tame griffin claims territory on its first server tick. It is not saved,
     * so after a reload the griffin claims again at once and the centre moves to where it stands.
     */
    private int territoryCooldown = 0;

    /**
     * Null until the first claim. While it is null the buff pass is skipped and no territory keys
     * are saved.
     */
    private BlockPos territoryCenter = null;
    /**
     * Used three ways: as the inflation of the announcement box, as the half-width of the buff
     * box, and as the radius of the particle ring.
     */
    private static final int TERRITORY_RADIUS = 32;

    /**
     * Taming is certain on the fourth feeding. Feedings 1 to 3 each succeed only when
     * random.nextInt(3) returns 0, which is a one-in-three chance.
     */
    private static final int TAME_ATTEMPTS_NEEDED = 4;

    private static final RawAnimation IDLE =
            RawAnimation.begin().thenLoop("animation.griffin.idle");
    private static final RawAnimation WALK =
            RawAnimation.begin().thenLoop("animation.griffin.walk");

    public GriffinEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
        // Every griffin starts wild.
        setTame(false, false);
        this.setNoGravity(true);

        // Uses a maximum turn of 10 degrees, and hoversInPlace is true, so the griffin holds
        // altitude when it has nowhere to go.
        this.moveControl = new FlyingMoveControl(this, 10, true);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation plans paths through the air rather than along the ground.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        nav.setCanPassDoors(true);
        return nav;
    }

    @Override
    public float getScale() {
        return 2.0f;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Built from the living-entity base set. A knockback resistance of 1.0 cancels knockback
        // fully, and the follow range of 40 limits how far target goals search.
        return TamableAnimal.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 1100.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.FLYING_SPEED, 0.8D)
                .add(Attributes.FOLLOW_RANGE, 40.0D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.ARMOR, 10.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    protected void registerGoals() {
        // A lower number means a higher priority. Sitting (1) outranks attacking and following, so
        // a griffin told to sit stays put, and melee (2) takes precedence over following the owner
        // (3).
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SitWhenOrderedToGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, true));
        this.goalSelector.addGoal(3, new FollowOwnerGoal(this, 1.2D, 10.0F, 2.0F));
        this.goalSelector.addGoal(4, new WaterAvoidingRandomFlyingGoal(this, 1.0D));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

        // Players are hunted only while the griffin is wild.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override
            public boolean canUse() {
                return !GriffinEntity.this.isTame() && super.canUse();
            }
        });
        this.targetSelector.addGoal(2, new OwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(3, new OwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(4, new HurtByTargetGoal(this));
        // Once tame, the griffin hunts monsters instead, after it has defended its owner and
        // retaliated against attackers.
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Monster.class, true) {
            @Override
            public boolean canUse() {
                return GriffinEntity.this.isTame() && super.canUse();
            }
        });
    }

    @Override
    public void tick() {
        // The base tick runs first, and the griffin's own logic follows it.
        super.tick();

        // Set again on every tick, so the griffin stays airborne whatever else may have changed
        // the flag.
        this.setNoGravity(true);

        // Each countdown stops at 0, and any check of <= 0 means the ability is ready.
        if (screechCooldown > 0) screechCooldown--;
        if (lightningCooldown > 0) lightningCooldown--;
        if (territoryCooldown > 0) territoryCooldown--;

        // ── Territory logic ───────────────────────────────────────────────────
        if (!level().isClientSide && isTame() && territoryCooldown <= 0) {
            // The centre is taken only at a claim, once every 6000 ticks. Between claims the
            // griffin can leave its territory and the buff box stays where it was.
            territoryCenter = this.blockPosition();
            territoryCooldown = 6000;

            // This box is the griffin's bounding box grown 32 blocks in every direction, so it
            // differs from the buff box further down.
            AABB area = this.getBoundingBox().inflate(TERRITORY_RADIUS);
            List<Player> players = level().getEntitiesOfClass(Player.class, area);
            for (Player p : players) {
                p.sendSystemMessage(Component.literal("\u00a7e\u2726 The Griffin has claimed this territory! You are protected."));
            }

            if (level() instanceof ServerLevel serverLevel) {
                // Draws 36 totem particles at 10-degree steps on a circle of radius 32, one block
                // above the centre. At 90 degrees, for example, px is about centreX and pz is
                // centreZ + 32.
                for (int angle = 0; angle < 360; angle += 10) {
                    double rad = Math.toRadians(angle);
                    double px = territoryCenter.getX() + TERRITORY_RADIUS * Math.cos(rad);
                    double pz = territoryCenter.getZ() + TERRITORY_RADIUS * Math.sin(rad);
                    serverLevel.sendParticles(ParticleTypes.TOTEM_OF_UNDYING,
                            px, territoryCenter.getY() + 1, pz,
                            1, 0, 0.5, 0, 0.01);
                }
            }
        }

        // Runs every 40 ticks, and the effects last 60 ticks, so they overlap and never lapse
        // while a player stays inside.
        if (!level().isClientSide && isTame() && territoryCenter != null
                && this.tickCount % 40 == 0) {
            // The box reaches 32 blocks out on each horizontal side, from 10 blocks below the
            // centre to 20 above it.
            AABB territory = new AABB(
                    territoryCenter.getX() - TERRITORY_RADIUS, territoryCenter.getY() - 10,
                    territoryCenter.getZ() - TERRITORY_RADIUS,
                    territoryCenter.getX() + TERRITORY_RADIUS, territoryCenter.getY() + 20,
                    territoryCenter.getZ() + TERRITORY_RADIUS
            );

            List<Player> insidePlayers = level().getEntitiesOfClass(Player.class, territory);
            // Any player inside receives these effects, owner or not.
            for (Player p : insidePlayers) {
                p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 60, 0, false, false));
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 0, false, false));
                p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0, false, false));
            }

            List<LivingEntity> enemies = level().getEntitiesOfClass(LivingEntity.class, territory);
            // Every living entity in the box that is neither a player nor a griffin, passive
            // animals included, gets Weakness II (amplifier 1) and Glowing.
            for (LivingEntity e : enemies) {
                if (!(e instanceof Player) && !(e instanceof GriffinEntity)) {
                    e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 1, false, false));
                    e.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
                }
            }
        }

        // ── Rider abilities ───────────────────────────────────────────────────
        if (!level().isClientSide && isTame()) {

            // Only the first passenger counts, and only when that passenger is a player.
            if (!this.getPassengers().isEmpty() && this.getPassengers().get(0) instanceof Player rider) {

                // This 40-tick effect is renewed every tick, so it lasts as long as the ride.
                rider.addEffect(new MobEffectInstance(
                        MobEffects.NIGHT_VISION, 40, 0, false, false));

                // Every living entity within 32 blocks except the griffin and its rider is made to
                // glow.
                AABB vision = this.getBoundingBox().inflate(32.0D);
                List<LivingEntity> nearby = level().getEntitiesOfClass(LivingEntity.class, vision);
                for (LivingEntity entity : nearby) {
                    if (entity != this && entity != rider) {
                        entity.addEffect(new MobEffectInstance(
                                MobEffects.GLOWING, 40, 0, false, false));
                    }
                }

                // When it is thundering and the cooldown allows, the rider gets Speed V (amplifier
                // 4) even with no target to strike. Without a strike the cooldown stays at 0, so
                // the effect renews every tick.
                if (level().isThundering() && lightningCooldown <= 0) {
                    LivingEntity target = this.getTarget();
                    // Strike only beyond 10 blocks, clear of the griffin and its rider
                    if (target != null && this.distanceTo(target) > 10) {
                        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level());
                        if (bolt != null) {
                            bolt.moveTo(target.getX(), target.getY(), target.getZ());
                            level().addFreshEntity(bolt);
                            // 60 ticks is about three seconds at 20 ticks per second.
                            lightningCooldown = 60;
                        }
                    }
                    rider.addEffect(new MobEffectInstance(
                            MobEffects.MOVEMENT_SPEED, 40, 4, false, false));
                }
            }

            // Slow falling aura
            if (this.tickCount % 20 == 0) {
                // Every 20 ticks, each player within 10 blocks gets a 40-tick Slow Falling, riders
                // and non-owners included.
                AABB aura = this.getBoundingBox().inflate(10.0D);
                List<Player> players = level().getEntitiesOfClass(Player.class, aura);
                for (Player player : players) {
                    player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 40, 0, false, false));
                }
            }
        }

        // Cloud particles while moving horizontally
        if (level().isClientSide) {
            // This branch runs only on the client. The threshold of 0.01 on the squared value
            // means a horizontal speed above 0.1 blocks per tick, and the three clouds spread
            // across the griffin's width.
            Vec3 delta = this.getDeltaMovement();
            if (delta.horizontalDistanceSqr() > 0.01) {
                for (int i = 0; i < 3; i++) {
                    level().addParticle(ParticleTypes.CLOUD,
                            this.getX() + (random.nextDouble() - 0.5) * this.getBbWidth(),
                            this.getY() + random.nextDouble() * 0.5,
                            this.getZ() + (random.nextDouble() - 0.5) * this.getBbWidth(),
                            0, -0.02, 0);
                }
            }
        }

        // Screech attack
        if (!level().isClientSide && this.getTarget() != null && screechCooldown <= 0) {
            // Needs only a target, so wild and tame griffins both screech. The target itself can
            // be outside the 8-block zone, and everything inside it is hit anyway.
            AABB screechZone = this.getBoundingBox().inflate(8.0D);
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, screechZone);
            boolean hit = false;
            for (LivingEntity entity : targets) {
                if (entity == this) continue;
                // The owner is the only player that is spared.
                if (entity instanceof Player p && this.isOwnedBy(p)) continue;

                // The push is half the horizontal offset plus a fixed lift of 1.5. An entity 4
                // blocks east is thrown at 2.0 on the x axis.
                entity.setDeltaMovement(
                        (entity.getX() - this.getX()) * 0.5,
                        1.5,
                        (entity.getZ() - this.getZ()) * 0.5
                );
                entity.hurt(damageSources().mobAttack(this), 8.0f);
                hit = true;
            }
            if (hit) {
                level().playSound(null, blockPosition(),
                        SoundEvents.RAVAGER_ROAR, getSoundSource(), 2.0f, 0.8f);
                screechCooldown = 200;
            }
        }
    }

    @Override
    public void travel(Vec3 travelVector) {
        // Steering uses the rider's look direction scaled by the size of their forward input.
        // Strafe input is ignored, and with no forward input and no crouching the griffin holds
        // still.
        if (this.isVehicle() && this.getControllingPassenger() instanceof Player player) {
            // Thunder raises the speed from 0.7 to 1.2.
            double speed = level().isThundering() ? 1.2 : 0.7;

            Vec3 look = player.getLookAngle();
            double forward = player.zza;

            double mx = look.x * speed * Math.abs(forward);
            double mz = look.z * speed * Math.abs(forward);

            // Look UP = ascend, look DOWN = descend
            double my;
            if (player.isCrouching()) {
                // Shift = always descend regardless of look direction
                my = -speed * 0.4;
            } else {
                // Normal WASD movement uses look angle for vertical
                my = look.y * speed * Math.abs(forward);
            }

            // Backward movement reverses and halves horizontal only
            if (forward < 0) {
                // The horizontal motion is taken along the look direction and then flipped, so a
                // look of (1,0,0) at full forward input gives 0.7, and at full backward input it
                // gives 0.7 * -0.5 = -0.35. The vertical part is not flipped, so looking up while
                // backing still climbs.
                mx *= -0.5;
                mz *= -0.5;
            }

            this.setDeltaMovement(mx, my, mz);
            this.setYRot(player.getYRot());
            // Copying the yaw into yRotO avoids an interpolated turn between frames.
            this.yRotO = this.getYRot();
            // Body pitch follows look but dampened so it doesn't swing wildly
            this.setXRot(player.getXRot() * 0.5f);

            this.setNoGravity(true);
            // Moving the entity directly bypasses the base travel and the move control for this
            // tick. The return keeps the griffin from moving twice.
            this.move(MoverType.SELF, this.getDeltaMovement());
            return;
        }
        this.setNoGravity(true);
        // Without a player rider, the AI and move control steer as usual.
        super.travel(travelVector);
    }

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        // Only a player in the first seat steers. Any other passenger yields null and leaves the
        // AI in control.
        if (!this.getPassengers().isEmpty() && this.getPassengers().get(0) instanceof Player player) {
            return player;
        }
        return null;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The meat is used up unless the player is in creative mode. The client returns early, so
        // counting and the random roll happen only on the server.
        if (!this.isTame() && (stack.is(Items.CHICKEN) || stack.is(Items.BEEF) || stack.is(Items.PORKCHOP))) {
            if (!player.getAbilities().instabuild) stack.shrink(1);
            if (this.level().isClientSide) return InteractionResult.SUCCESS;

            tameAttempts++;

            if (tameAttempts < TAME_ATTEMPTS_NEEDED && random.nextInt(3) != 0) {
                this.level().broadcastEntityEvent(this, EntityEvent.TAMING_FAILED);
                player.sendSystemMessage(Component.literal(
                        "\u00a7cThe Griffin resists... (" + tameAttempts + "/" + TAME_ATTEMPTS_NEEDED + ")"));
            } else {
                this.tame(player);
                // Clears the sit order, so a newly tamed griffin does not start out sitting.
                this.setOrderedToSit(false);
                this.level().broadcastEntityEvent(this, EntityEvent.TAMING_SUCCEEDED);
                player.sendSystemMessage(Component.literal("\u00a7eThe Griffin has been tamed! Right-click to ride."));
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        // The owner sneaking toggles the sit order. Without sneaking, the owner mounts the griffin
        // in the next branch.
        if (this.isTame() && this.isOwnedBy(player) && player.isSecondaryUseActive()) {
            this.setOrderedToSit(!this.isOrderedToSit());
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        if (this.isTame() && this.isOwnedBy(player) && !player.isSecondaryUseActive()) {
            if (!this.level().isClientSide) {
                // Mounting happens only on the server.
                player.startRiding(this);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }

        // Non-owners, and wild griffins offered anything other than the three meats, fall through
        // to the base handling.
        return super.mobInteract(player, hand);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // getEntity is the entity responsible for the damage, so the owner's arrows are ignored
        // too. Returning false means no damage is taken at all. Wild griffins take damage from
        // everyone.
        if (this.isTame() && source.getEntity() instanceof Player attacker) {
            UUID ownerUUID = this.getOwnerUUID();
            if (ownerUUID != null && ownerUUID.equals(attacker.getUUID())) return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("TameAttempts", tameAttempts);
        // The three coordinates are written together or not at all.
        if (territoryCenter != null) {
            tag.putInt("TerritoryX", territoryCenter.getX());
            tag.putInt("TerritoryY", territoryCenter.getY());
            tag.putInt("TerritoryZ", territoryCenter.getZ());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        tameAttempts = tag.getInt("TameAttempts");
        // TerritoryX alone stands for all three keys, since they are always saved together.
        if (tag.contains("TerritoryX")) {
            territoryCenter = new BlockPos(
                    tag.getInt("TerritoryX"),
                    tag.getInt("TerritoryY"),
                    tag.getInt("TerritoryZ")
            );
        }
    }

    @Override
    protected SoundEvent getAmbientSound() { return SoundEvents.PARROT_IMITATE_BLAZE; }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.RAVAGER_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.RAVAGER_DEATH; }

    // ── Flying entity helpers ─────────────────────────────────────────────────
    @Override
    public boolean isFlapping() {
        return true;
    }


    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return null; }

    /**
     * No item counts as food, so the base Animal feeding and breeding interaction never starts.
     */
    @Override
    public boolean isFood(ItemStack stack) { return false; }

    @Override
    public void die(DamageSource source) {
        // The base death handling runs first, and then the memory entry tied to this UUID is
        // cleared.
        super.die(source);
        GriffinMemorySystem.clearMemory(this.getUUID());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller blends between clips over 5 ticks. It plays the walk loop while the
        // entity is moving and the idle loop otherwise.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
