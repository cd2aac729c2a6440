/*
 * An item that adds no behaviour beyond Item and the properties passed in.
 */
package com.solbenix.mobs.item;

import net.minecraft.world.item.Item;

public class GriffinEgg extends Item {

    public GriffinEgg(Item.Properties properties) {
        super(properties);
    }
}
