// Stand-in for Minecraft's ItemTags: the weapon tags MineBourne reads.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = TagKey.create("swords");
    public static final TagKey<Item> AXES = TagKey.create("axes");
    public static final TagKey<Item> SPEARS = TagKey.create("spears");

    private ItemTags() {
    }
}
