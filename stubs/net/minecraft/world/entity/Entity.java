// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// Position, movement, box from the type's size, name, fire, passengers and persistent data.
public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    public int tickCount;
    public float yRotO;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean noGravity, invisible, silent, customNameVisible, shiftKeyDown, removed;
    private Component customName;
    private int remainingFireTicks;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public RegistryAccess registryAccess() { return level.getServer().registryAccess(); }
    public RandomSource getRandom() { return random; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + getBbHeight() * 0.85; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z) { setPos(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot);
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 movement) { deltaMovement = movement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /**
     * Moves straight by the vector with no collision, unlike Minecraft, which clips the movement
     * against blocks and entities.
     */
    public void move(MoverType type, Vec3 movement) { setPos(x + movement.x, y + movement.y, z + movement.z); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    // The unit vector the entity looks along, from its pitch and yaw.
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Reads the shift flag here, while Minecraft checks the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }

    /**
     * Without a custom name this gives the type id, e.g. lightning_bolt, where Minecraft gives the
     * type's translated name.
     */
    public Component getName() { return customName != null ? customName : Component.literal(type.toString()); }
    public Component getCustomName() { return customName; }
    public void setCustomName(@Nullable Component name) { customName = name; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public CompoundTag getPersistentData() { return persistentData; }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public void kill() { discard(); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public double distanceToSqr(Vec3 pos) { return position().distanceToSqr(pos); }

    public List<Entity> getPassengers() { return passengers; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public Entity getVehicle() { return vehicle; }

    /**
     * Always succeeds and leaves any earlier vehicle's passenger list alone, whereas Minecraft
     * refuses invalid rides and dismounts first.
     */
    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void ejectPassengers() {
        for (Entity p : passengers) p.vehicle = null;
        passengers.clear();
    }

    @Nullable
    public LivingEntity getControllingPassenger() { return null; }

    public boolean fireImmune() { return false; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }

    public boolean isFlapping() { return false; }
    public boolean isPushable() { return true; }
    public boolean isInvulnerable() { return false; }
    public boolean isSpectator() { return false; }

    public DamageSources damageSources() { return level.damageSources(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public void sendSystemMessage(Component message) {}

    /**
     * Always spawns and returns the drop here, while Minecraft returns null for an empty stack or
     * on the client.
     */
    public ItemEntity spawnAtLocation(ItemLike item, int yOffset) {
        ItemEntity drop = new ItemEntity(level, x, y + yOffset, z, new ItemStack(item));
        level.addFreshEntity(drop);
        return drop;
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(drop);
        return drop;
    }

    public void onAddedToLevel() {}
    public void startSeenByPlayer(ServerPlayer player) {}
    public void stopSeenByPlayer(ServerPlayer player) {}
    /**
     * Does nothing, so fire ticks never count down here, unlike Minecraft's base tick.
     */
    public void tick() {}

    /**
     * Writes only X, Y, Z and UUID as separate keys, while Minecraft stores a Pos list plus
     * motion, rotation and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
