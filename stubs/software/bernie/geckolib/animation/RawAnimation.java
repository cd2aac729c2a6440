// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no equals, so two chains with the same stages differ, while GeckoLib compares them
 * by stages.
 */
public class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, Animation.LoopType.LOOP);
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, Animation.LoopType.PLAY_ONCE);
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<String> getAnimationNames() {
        return stages.stream().map(Stage::animationName).toList();
    }

    public record Stage(String animationName, Animation.LoopType loopType) {
    }
}
