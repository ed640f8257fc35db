package com.jalterio.minebourne.config;

/**
 * Combat tuning snapshot. All fields are raw config values until
 * {@link #sanitized()} is called, which returns a copy with every value
 * clamped into its allowed range.
 *
 * <p>Direct construction of an out-of-range instance is allowed — the
 * {@link CombatConfig} loader relies on this — but call-sites should prefer
 * sanitizing and storing only the result.
 */
public record CombatSettings(
	float staminaMax,
	int staminaRegenDelayTicks,
	float staminaRegenPerTick,

	int rollCost,
	int rollCooldownTicks,
	int rollInvulnerabilityTicks,
	float rollArmorCostScale,
	float rollArmorDistanceScale,

	int perfectDodgeWindowTicks,
	float perfectDodgeRefund,

	int parryCost,
	float parrySuccessRefund,
	int parryWindowTicks,
	int arrowParryWindowTicks,
	int missedParryCooldownTicks,
	int parryShieldRaiseTicks,
	int staggerTicks,
	float riposteDamageMultiplier,
	int riposteSwordStaminaRefund,
	float riposteSpearKnockback,
	float shieldBlockMinCost,
	float shieldBlockCostPerDamage,
	int guardBreakTicks
) {
	/**
	 * Order must match the record components exactly, since the values are positional.
	 */
	public static final CombatSettings DEFAULTS = new CombatSettings(
		100.0f, 40, 1.5f,
		25, 20, 8, 0.8f, 0.4f,
		3, 0.5f,
		20, 0.6f, 6, 8, 25, 12, 20, 2.0f, 10, 1.0f, 18.0f, 4.0f, 25
	);

	/**
	 * staminaMax is clamped first because several other ranges depend on it.
	 */
	public CombatSettings sanitized() {
		float max = clamp(staminaMax, 1.0f, 1000.0f);
		// Casting max to int truncates. Example: a max of 99.9 caps rollCost at 99.
		int roll = clamp(rollCost, 0, (int) max);
		// Armour may scale the roll cost up to at most the full stamina bar.
		float armorScale = clamp(rollArmorCostScale, 0.0f, roll > 0 ? Math.max(0.0f, max / roll - 1.0f) : 0.0f);
		return new CombatSettings(
			max,
			clamp(staminaRegenDelayTicks, 0, 200),
			clamp(staminaRegenPerTick, 0.0f, max),
			roll,
			clamp(rollCooldownTicks, 0, 200),
			clamp(rollInvulnerabilityTicks, 0, 40),
			armorScale,
			clamp(rollArmorDistanceScale, 0.0f, 0.8f),
			clamp(perfectDodgeWindowTicks, 0, 40),
			clamp(perfectDodgeRefund, 0.0f, 1.0f),
			clamp(parryCost, 0, (int) max),
			clamp(parrySuccessRefund, 0.0f, 1.0f),
			clamp(parryWindowTicks, 1, 40),
			clamp(arrowParryWindowTicks, 1, 40),
			clamp(missedParryCooldownTicks, 0, 200),
			clamp(parryShieldRaiseTicks, 1, 40),
			clamp(staggerTicks, 0, 200),
			clamp(riposteDamageMultiplier, 1.0f, 10.0f),
			clamp(riposteSwordStaminaRefund, 0, (int) max),
			clamp(riposteSpearKnockback, 0.0f, 5.0f),
			clamp(shieldBlockMinCost, 0.0f, max),
			clamp(shieldBlockCostPerDamage, 0.0f, 100.0f),
			clamp(guardBreakTicks, 0, 200)
		);
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	private static float clamp(float value, float min, float max) {
		// NaN and infinities map to the minimum, because Math.min and Math.max would pass NaN
		// straight through.
		if (!Float.isFinite(value)) return min;
		return Math.max(min, Math.min(max, value));
	}
}
