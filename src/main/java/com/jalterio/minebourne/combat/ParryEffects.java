/*
 * Plays a two-sound clash at the parrying player's feet, picking the sound pair from the parry
 * style. Each style layers a main impact with a second sound at a different volume and pitch, and
 * a null style plays the sword pair.
 */
package com.jalterio.minebourne.combat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** Weapon-sound parry clash heard by the defender and nearby players. */
public final class ParryEffects {
	private ParryEffects() {
	}

	public static void playClash(ServerLevel level, ServerPlayer parrier, ParryStyle style) {
		double x = parrier.getX(), y = parrier.getY(), z = parrier.getZ();
		SoundSource src = SoundSource.PLAYERS;
		// ParryStyle.of returns null for non-weapons, and switching on a null enum would throw a
		// NullPointerException, so null is mapped to SWORD first.
		switch (style == null ? ParryStyle.SWORD : style) {
			case SHIELD -> {
				// A null player argument sends the sound to every nearby listener, the parrier
				// included; the two trailing floats are volume then pitch.
				level.playSound(null, x, y, z, SoundEvents.SHIELD_BLOCK, src, 1.0F, 0.75F);
				level.playSound(null, x, y, z, SoundEvents.PLAYER_ATTACK_KNOCKBACK, src, 0.8F, 0.6F);
			}
			case SWORD -> {
				level.playSound(null, x, y, z, SoundEvents.ANVIL_LAND, src, 0.35F, 2.0F);
				level.playSound(null, x, y, z, SoundEvents.TRIDENT_HIT, src, 0.8F, 1.7F);
			}
			case AXE -> {
				level.playSound(null, x, y, z, SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, src, 0.45F, 1.4F);
				level.playSound(null, x, y, z, SoundEvents.ANVIL_LAND, src, 0.2F, 1.3F);
			}
			case SPEAR -> {
				level.playSound(null, x, y, z, SoundEvents.SPEAR_HIT, src, 0.9F, 1.3F);
				level.playSound(null, x, y, z, SoundEvents.TRIDENT_HIT, src, 0.5F, 1.9F);
			}
			case MACE -> {
				level.playSound(null, x, y, z, SoundEvents.MACE_SMASH_GROUND, src, 0.6F, 1.3F);
				level.playSound(null, x, y, z, SoundEvents.ANVIL_LAND, src, 0.35F, 0.9F);
			}
		}
	}
}
