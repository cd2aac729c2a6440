// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public GeoAnimatable getAnimatable() {
        return animatable;
    }

    // One manager per id, made (and its controllers registered) on first use.
    public AnimatableManager<?> getManagerForId(long id) {
        return managers.computeIfAbsent(id, key -> new AnimatableManager<>(animatable));
    }
}
