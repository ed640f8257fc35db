package com.jalterio.minebourne.combat;

import com.jalterio.minebourne.config.CombatConfig;
import com.jalterio.minebourne.config.CombatSettings;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Multiplied damage for a riposte strike, plus the per-weapon extra — stamina
 * refund on a sword riposte, knockback on a spear riposte. Axe and mace
 * ripostes get damage and visuals only.
 */
final class WeaponRiposte {
	private WeaponRiposte() {
	}

	static void strike(ServerLevel level, LivingEntity target, ServerPlayer hitter,
					   DamageSource source, float originalAmount, CombatHandler.State hitterState) {
		CombatSettings cfg = CombatConfig.current();
		WeaponType weapon = WeaponType.of(hitter.getMainHandItem());
		// Example: an 8-damage hit with the default multiplier of 2.0 deals 16.
		float damage = originalAmount * cfg.riposteDamageMultiplier();
		target.hurtServer(level, source, damage);
		// Sword refund is capped at staminaMax. The hitter's state is written directly, with no
		// payload sent here.
		if (weapon == WeaponType.SWORD && cfg.riposteSwordStaminaRefund() > 0) {
			hitterState.stamina = Math.min(cfg.staminaMax(),
				hitterState.stamina + cfg.riposteSwordStaminaRefund());
		} else if (weapon == WeaponType.SPEAR && cfg.riposteSpearKnockback() > 0.0F && target.isAlive()) {
			// Pushes along the hitter's facing: sin and negative cos of yaw give the horizontal
			// look direction.
			float yaw = (float) Math.toRadians(hitter.getYRot());
			target.knockback(cfg.riposteSpearKnockback(),
				Mth.sin(yaw), -Mth.cos(yaw), source, damage);
		}
		// AXE / MACE: multiplied damage and effects only.
		RiposteEffects.play(level, target, hitter);
	}
}
