// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.renderer;

import java.net.URL;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    private RenderType lastRenderType;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /**
     * Empty in this stub, so the pose stack is never scaled; GeckoLib's default scales it by the
     * width and height factors when either is not 1 and it is not a re-render.
     */
    public void scaleModelForRender(float widthScale, float heightScale, PoseStack poseStack, T animatable,
                                    BakedGeoModel model, boolean isReRender, float partialTick,
                                    int packedLight, int packedOverlay) {
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource,
                                    float partialTick) {
        return RenderType.entityCutoutNoCull(texture);
    }

    // No drawing: checks the model's three files ship, then asks for scale and render type.
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        requireAsset(model.getModelResource(entity));
        ResourceLocation texture = model.getTextureResource(entity);
        requireAsset(texture);
        requireAsset(model.getAnimationResource(entity));
        // Scale factors are fixed at 1 here rather than taken from the renderer's own scale
        // settings.
        scaleModelForRender(1, 1, poseStack, entity, new BakedGeoModel(), false, partialTick, packedLight, 0);
        lastRenderType = getRenderType(entity, texture, bufferSource, partialTick);
    }

    public RenderType getLastRenderType() {
        return lastRenderType;
    }

    private void requireAsset(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader != null ? loader.getResource(path) : null;
        if (url == null) {
            url = getClass().getClassLoader().getResource(path);
        }
        if (url == null) {
            throw new IllegalStateException("Missing resource: " + path);
        }
    }
}
