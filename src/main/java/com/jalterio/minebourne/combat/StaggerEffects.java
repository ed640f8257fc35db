package com.jalterio.minebourne.combat;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stagger particles — three crit points circling above the staggered entity's
 * head. The motion is a function of {@code level.getGameTime()}, so no per-entity
 * offset fields are needed.
 */
final class StaggerEffects {
	private static final int INTERVAL = 3;
	private static final int POINTS = 3;
	private static final double RADIUS = 0.3;
	private static final double SPIN = 0.6; // radians per tick
	private static final double HEAD_GAP = 0.25;

	private StaggerEffects() {
	}

	static void tick(ServerLevel level, LivingEntity entity) {
		long time = level.getGameTime();
		// Sends particles every third tick only. Because the angle comes from game time, all
		// staggered entities circle in step.
		if (time % INTERVAL != 0) return;
		double y = entity.getY() + entity.getBbHeight() + HEAD_GAP;
		// Wide entities get a wider ring, 40% of their width, never below 0.3.
		double radius = Math.max(RADIUS, entity.getBbWidth() * 0.4);
		for (int i = 0; i < POINTS; i++) {
			// Points sit 120 degrees apart and move 0.6 radians per tick, so 1.8 radians between
			// each burst.
			double angle = time * SPIN + i * (2.0 * Math.PI / POINTS);
			level.sendParticles(ParticleTypes.CRIT,
				entity.getX() + Math.cos(angle) * radius, y, entity.getZ() + Math.sin(angle) * radius,
				0, 0, 0, 0, 0);
		}
	}
}
