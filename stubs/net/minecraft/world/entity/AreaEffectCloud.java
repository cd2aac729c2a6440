// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * Radius and duration never change here, unlike Minecraft, which applies radiusPerTick and expires
 * the cloud as it ticks.
 */
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float radius;
    private float radiusPerTick;
    private int duration;
    private LivingEntity owner;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public void setRadiusPerTick(float radiusPerTick) { this.radiusPerTick = radiusPerTick; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public void addEffect(MobEffectInstance effect) { effects.add(effect); }
    public List<MobEffectInstance> getEffects() { return effects; }
    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public LivingEntity getOwner() { return owner; }
}
