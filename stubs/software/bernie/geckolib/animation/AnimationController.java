// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    /**
     * The transition time is stored but never read, so no blending happens here, unlike GeckoLib.
     */
    private final int transitionTickTime;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTickTime = transitionTickTime;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    // Runs the handler once; STOP leaves the controller with no animation.
    public PlayState process(AnimationState<T> state) {
        state.setController(this);
        PlayState result = handler.handle(state);
        if (result == PlayState.STOP) {
            currentAnimation = null;
        }
        return result;
    }

    void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    // Stopped while it has no animation, running while it has one.
    public State getAnimationState() {
        return currentAnimation == null ? State.STOPPED : State.RUNNING;
    }

    public void forceAnimationReset() {
        currentAnimation = null;
    }

    public enum State { RUNNING, STOPPED }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
