// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {
}
