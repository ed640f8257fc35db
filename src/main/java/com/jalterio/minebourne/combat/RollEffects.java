package com.jalterio.minebourne.combat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** Roll start and landing: a rustle weighted by the armor load, and dust at the feet. */
public final class RollEffects {
	private RollEffects() {
	}

	/**
	 * A heavier load rolls louder and lower: bare is volume 0.5 at pitch 1.3, full load volume 0.9
	 * at pitch 0.8.
	 */
	public static void playStart(ServerLevel level, ServerPlayer player, float armorLoad) {
		double x = player.getX(), y = player.getY(), z = player.getZ();
		// Both values are linear in armorLoad: a half load gives volume 0.7 at pitch 1.05.
		level.playSound(null, x, y, z, SoundEvents.ARMOR_EQUIP_GENERIC, SoundSource.PLAYERS,
			0.5F + 0.4F * armorLoad, 1.3F - 0.5F * armorLoad);
		// Raised 0.1 so the dust spawns just above the ground.
		level.sendParticles(ParticleTypes.POOF, x, y + 0.1, z, 6, 0.3, 0.05, 0.3, 0.02);
	}

	/**
	 * The landing sound is fixed and is not weighted by armor load.
	 */
	public static void playLand(ServerLevel level, ServerPlayer player) {
		double x = player.getX(), y = player.getY(), z = player.getZ();
		level.playSound(null, x, y, z, SoundEvents.PLAYER_SMALL_FALL, SoundSource.PLAYERS, 0.6F, 1.0F);
		level.sendParticles(ParticleTypes.CLOUD, x, y + 0.1, z, 4, 0.25, 0.02, 0.25, 0.01);
	}
}
