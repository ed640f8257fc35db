/*
 * Plays the perfect-dodge cue on the server: a no-damage attack sound pitched up to 1.6 and ten
 * enchanted-hit particles, both centred at the player's mid-body height.
 */
package com.jalterio.minebourne.combat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** Perfect dodge: a high whiff and a sparkle around the body. */
public final class DodgeEffects {
	private DodgeEffects() {
	}

	public static void playPerfectDodge(ServerLevel level, ServerPlayer player) {
		// Half the bounding-box height lifts the effects from the feet to the middle of the body.
		double x = player.getX(), y = player.getY() + player.getBbHeight() * 0.5, z = player.getZ();
		// A null player argument plays the sound for every nearby player, the dodging player
		// included.
		level.playSound(null, x, y, z, SoundEvents.PLAYER_ATTACK_NODAMAGE, SoundSource.PLAYERS, 1.0F, 1.6F);
		level.sendParticles(ParticleTypes.ENCHANTED_HIT, x, y, z, 10, 0.4, 0.5, 0.4, 0.15);
	}
}
