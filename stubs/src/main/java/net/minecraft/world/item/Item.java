// Stand-in for Minecraft's Item: a name and the item tags it is in.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
    private final String name;
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(String name, TagKey<Item>... tags) {
        this.name = name;
        // Tags are fixed here, unlike Minecraft, where data packs fill them.
        this.tags = Set.of(tags);
    }

    boolean is(TagKey<Item> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return name;
    }
}
