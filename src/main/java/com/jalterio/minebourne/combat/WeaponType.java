package com.jalterio.minebourne.combat;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Weapon archetype of the item the player is holding. */
public enum WeaponType {
	SWORD,
	AXE,
	SPEAR,
	MACE,
	OTHER;

	/** Classifies the given stack; tridents count as spears. */
	public static WeaponType of(ItemStack stack) {
		// Checks run in order, so an item matching several tags takes the first one.
		if (stack.is(ItemTags.SWORDS)) return SWORD;
		if (stack.is(ItemTags.AXES)) return AXE;
		if (stack.is(ItemTags.SPEARS) || stack.is(Items.TRIDENT)) return SPEAR;
		if (stack.is(Items.MACE)) return MACE;
		return OTHER;
	}
}
