// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.cache.object;

// Stands for a loaded geo model; the mod only names it in a signature.
public class BakedGeoModel {
}
