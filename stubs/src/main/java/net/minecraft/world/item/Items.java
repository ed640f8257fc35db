// Stand-in for Minecraft's Items: the items MineBourne names and a few a scene hands out.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item SHIELD = new Item("shield");
    public static final Item TRIDENT = new Item("trident");
    public static final Item MACE = new Item("mace");
    public static final Item IRON_SWORD = new Item("iron_sword", ItemTags.SWORDS);
    public static final Item IRON_AXE = new Item("iron_axe", ItemTags.AXES);
    public static final Item IRON_SPEAR = new Item("iron_spear", ItemTags.SPEARS);
    public static final Item BREAD = new Item("bread");

    private Items() {
    }
}
