/*
 * Checks the client side of the mod. Each of the eight registered entity renderers is built,
 * renders one entity, and must leave behind the expected Y scale on its pose stack and the
 * expected render type. A second test checks that the first extra standalone model has the variant
 * "standalone" and that its JSON file is on the test classpath.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solbenix.mobs.init.ModEntities;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.ModLoader;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Each renderer finds its files on the classpath, with the scale and render type it sets. */
class ClientTest {
    /**
     * Building a Host runs its static block once per JVM, which loads the mod for the client dist
     * before any registry is read.
     */
    private final Host host = new Host();

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void eachRendererRendersWithItsFilesScaleAndRenderType() {
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = ModLoader.getRenderers().getRenderers();
        // One renderer per mod entity; a count other than 8 means an entity was added or left
        // without a renderer.
        assertEquals(8, renderers.size());
        // Each value is "scaleY renderTypeName". For example, DISTURBANCE must scale by 1.15 and
        // draw as entity_translucent.
        Map<EntityType<?>, String> expected = Map.of(
                ModEntities.PHOENIX.get(), "1.0 entity_cutout_no_cull",
                ModEntities.GRIFFIN.get(), "1.0 entity_cutout_no_cull",
                ModEntities.KRAKEN.get(), "1.0 entity_cutout_no_cull",
                ModEntities.SCORPION.get(), "1.0 entity_cutout_no_cull",
                ModEntities.DISTURBANCE.get(), "1.15 entity_translucent",
                ModEntities.ECHO.get(), "1.0 entity_translucent_emissive",
                ModEntities.THE_MUGGAR.get(), "1.0 entity_cutout_no_cull",
                ModEntities.CALAMITY.get(), "2.0 entity_translucent");
        expected.forEach((type, want) -> {
            // Raw cast, because getLastRenderType is read off the GeckoLib renderer, which the
            // provider's wildcard type does not expose.
            GeoEntityRenderer renderer = (GeoEntityRenderer) renderers.get(type).create(new EntityRendererProvider.Context());
            Entity entity = type.create(host.level);
            PoseStack pose = new PoseStack();
            // A null buffer and light 0 are passed. Any scale the renderer applies stays on the
            // pose stack, so getScaleY afterwards reads that scale back.
            renderer.render(entity, 0f, 0f, pose, null, 0);
            assertEquals(want, pose.getScaleY() + " " + renderer.getLastRenderType().getName(), type.toString());
        });
    }

    @Test
    void lanceStandaloneModelIsRegisteredAndShips() {
        // Index 0 is taken as the lance, so it must stay the first additional model registered.
        ModelResourceLocation lance = ModLoader.getAdditionalModels().getModels().get(0);
        assertEquals("standalone", lance.variant());
        // Turns the model id into the resource path assets/<namespace>/models/<path>.json.
        String file = "assets/" + lance.id().getNamespace() + "/models/" + lance.id().getPath() + ".json";
        assertNotNull(getClass().getClassLoader().getResource(file), file);
    }
}
