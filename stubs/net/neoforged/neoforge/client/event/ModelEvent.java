// Stand-in for the host (NeoForge client): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    public static class RegisterAdditional extends ModelEvent {
        private final List<ModelResourceLocation> models = new ArrayList<>();

        public RegisterAdditional() {
        }

        public void register(ModelResourceLocation model) {
            // This stub keeps duplicates in a list; NeoForge collects the models in a set.
            models.add(model);
        }

        public List<ModelResourceLocation> getModels() {
            return Collections.unmodifiableList(models);
        }
    }
}
