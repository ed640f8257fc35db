package com.jalterio.minebourne.combat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Sweep flash, crit spark, and strong swing — the successful-riposte feedback. */
public final class RiposteEffects {
	// Maximum distance from the target's centre toward the attacker for the
	// flash origin, so it stays on the target rather than flying at you.
	private static final double ARC_OFFSET = 0.45;

	private RiposteEffects() {
	}

	/**
	 * The flash sits between the target's centre and the attacker's chest height, 60% up each
	 * bounding box.
	 */
	public static void play(ServerLevel level, LivingEntity target, ServerPlayer attacker) {
		Vec3 center = new Vec3(
			target.getX(),
			target.getY() + target.getBbHeight() * 0.6,
			target.getZ()
		);
		Vec3 toward = attacker.position().add(0, attacker.getBbHeight() * 0.6, 0).subtract(center);
		// When the attacker is at the target's centre there is no direction to normalise, so the
		// flash stays at the centre.
		Vec3 arc = toward.lengthSqr() < 1.0e-6
			? center
			: center.add(toward.normalize().scale(Math.min(ARC_OFFSET, target.getBbWidth() * 0.5 + 0.1)));
		level.sendParticles(ParticleTypes.SWEEP_ATTACK, arc.x, arc.y, arc.z, 1, 0, 0, 0, 0);
		level.sendParticles(ParticleTypes.ENCHANTED_HIT, arc.x, arc.y, arc.z, 10, 0.2, 0.2, 0.2, 0.35);
		level.sendParticles(ParticleTypes.CRIT, arc.x, arc.y, arc.z, 8, 0.15, 0.15, 0.15, 0.3);
		level.playSound(null, target.getX(), target.getY(), target.getZ(),
			SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.2F, 0.7F);
		level.playSound(null, target.getX(), target.getY(), target.getZ(),
			SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.9F, 1.3F);
	}
}
