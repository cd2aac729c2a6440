// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;

// Base value plus the added modifiers.
public class AttributeInstance {
    private final List<AttributeModifier> modifiers = new ArrayList<>();
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() { return baseValue; }

    public void setBaseValue(double value) { baseValue = value; }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.stream().anyMatch(m -> m.id().equals(modifier.id())))
            throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
        modifiers.add(modifier);
    }

    /**
     * Every modifier's amount is simply added here; Minecraft also applies multiplying operations
     * and clamps the result to the attribute's range.
     */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers) value += m.amount();
        return value;
    }
}
