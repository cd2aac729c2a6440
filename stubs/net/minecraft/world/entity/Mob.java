// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

// Goals are kept, not run; the target is set through LivingChangeTargetEvent.
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        moveControl = new MoveControl(this);
        navigation = createNavigation(level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {}

    protected PathNavigation createNavigation(Level level) { return new PathNavigation(this, level); }

    public PathNavigation getNavigation() { return navigation; }

    @Nullable
    public LivingEntity getTarget() { return target; }

    /**
     * The target is always set to the event's value here; NeoForge checks whether the event was
     * cancelled and, if so, leaves the target unchanged.
     */
    public void setTarget(@Nullable LivingEntity target) {
        this.target = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target)).getNewAboutToBeSetTarget();
    }

    public boolean doHurtTarget(Entity target) {
        return target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    /**
     * Here persistence alone decides the answer; Minecraft's own version returns true, and
     * persistence is checked elsewhere when despawning.
     */
    public boolean removeWhenFarAway(double distance) { return !persistenceRequired; }
}
