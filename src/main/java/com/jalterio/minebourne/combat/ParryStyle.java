/*
 * Maps an entity's held items to a parry style and chooses the hand that performs it. A shield in
 * either hand wins over the main-hand weapon.
 */
package com.jalterio.minebourne.combat;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

public enum ParryStyle {
	SHIELD,
	SWORD,
	AXE,
	SPEAR,
	MACE;

	public static ParryStyle of(LivingEntity entity) {
		if (entity.getOffhandItem().is(Items.SHIELD) || entity.getMainHandItem().is(Items.SHIELD)) {
			return SHIELD;
		}
		return switch (WeaponType.of(entity.getMainHandItem())) {
			case SWORD -> SWORD;
			case AXE -> AXE;
			case SPEAR -> SPEAR;
			case MACE -> MACE;
			// Callers get null for non-weapons and must handle it.
			case OTHER -> null;
		};
	}

	public static InteractionHand hand(LivingEntity entity, ParryStyle style) {
		// Only an off-hand shield uses OFF_HAND.
		return style == SHIELD && entity.getOffhandItem().is(Items.SHIELD) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
	}
}
