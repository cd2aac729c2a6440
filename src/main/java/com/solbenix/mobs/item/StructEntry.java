/*
 * Holds the name, colour prefix and lookup key that MythicalMap uses to query and label each site
 * kind.
 */
package com.solbenix.mobs.item;

record StructEntry(String name, String color, String key) {}
