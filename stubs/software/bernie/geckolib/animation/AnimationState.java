// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final boolean isMoving;
    private AnimationController<T> controller;

    // The limb swing and partial tick are taken but not kept: the mod never reads them.
    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.isMoving = isMoving;
    }

    // Set by the controller that is processing this state.
    void setController(AnimationController<T> controller) {
        this.controller = controller;
    }

    public T getAnimatable() {
        return animatable;
    }

    public AnimationController<T> getController() {
        return requireController();
    }

    public boolean isMoving() {
        return isMoving;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        requireController().setAnimation(animation);
        return PlayState.CONTINUE;
    }

    public void resetCurrentAnimation() {
        requireController().forceAnimationReset();
    }

    /**
     * This throws without a controller, while GeckoLib's getter returns whatever controller is
     * set.
     */
    private AnimationController<T> requireController() {
        if (controller == null) {
            throw new IllegalStateException("AnimationState is not being processed by a controller");
        }
        return controller;
    }
}
