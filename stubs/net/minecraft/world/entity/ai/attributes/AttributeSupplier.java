// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

// The base values an entity type starts with.
public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;

    private AttributeSupplier(Map<Holder<Attribute>, Double> values) {
        this.values = values;
    }

    public static Builder builder() { return new Builder(); }

    public Map<Holder<Attribute>, Double> getValues() { return values; }

    public double getValue(Holder<Attribute> attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("No attribute " + attribute.value().name());
        return value;
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        /**
         * Needs an explicit value, while Minecraft's builder also offers add without one, taking
         * the attribute's default.
         */
        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(values)); }
    }
}
