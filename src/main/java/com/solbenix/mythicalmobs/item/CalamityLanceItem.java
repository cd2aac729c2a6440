/*
 * An item that stacks to one, has epic rarity and takes no properties from callers.
 */
package com.solbenix.mythicalmobs.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class CalamityLanceItem extends Item {

    public CalamityLanceItem() {
        super(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1));
    }
}
