// Stand-in for Minecraft's ItemStack: one item (no counts or components).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return item.is(tag);
    }

    @Override
    public String toString() {
        // Only air counts as empty here; Minecraft's stack is also empty at zero count.
        return item.toString();
    }
}
