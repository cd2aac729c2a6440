// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT =
            Builder.of(LightningBolt::new, MobCategory.MISC).sized(0f, 0f).clientTrackingRange(16).build("lightning_bolt");
    /**
     * ITEM, AREA_EFFECT_CLOUD and SMALL_FIREBALL get a null factory here, so create on them throws
     * NullPointerException, while Minecraft builds each with its constructor.
     */
    public static final EntityType<ItemEntity> ITEM =
            Builder.<ItemEntity>of(null, MobCategory.MISC).sized(0.25f, 0.25f).build("item");
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD =
            Builder.<AreaEffectCloud>of(null, MobCategory.MISC).sized(6f, 0.5f).build("area_effect_cloud");
    public static final EntityType<SmallFireball> SMALL_FIREBALL =
            Builder.<SmallFireball>of(null, MobCategory.MISC).sized(0.3125f, 0.3125f).build("small_fireball");
    public static final EntityType<Boat> BOAT =
            Builder.of(Boat::new, MobCategory.MISC).sized(1.375f, 0.5625f).build("boat");
    public static final EntityType<Player> PLAYER =
            Builder.<Player>of(null, MobCategory.MISC).sized(0.6f, 1.8f).clientTrackingRange(32).build("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final int clientTrackingRange;
    private final String id;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height,
                       int clientTrackingRange, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.clientTrackingRange = clientTrackingRange;
        this.id = id;
    }

    public T create(Level level) { return factory.create(this, level); }

    @SuppressWarnings("unchecked")
    @Override
    public T tryCast(Entity entity) { return entity.getType() == this ? (T) entity : null; }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public int clientTrackingRange() { return clientTrackingRange; }

    @Override
    public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f;
        private float height = 1.8f;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /**
         * Ignores the interval, which Minecraft's builder stores for network updates.
         */
        public Builder<T> updateInterval(int interval) { return this; }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, width, height, clientTrackingRange, id);
        }
    }
}
