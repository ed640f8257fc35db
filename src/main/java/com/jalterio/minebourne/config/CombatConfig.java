/*
 * Holds one live CombatSettings snapshot in a volatile field, read through current() and replaced
 * whole on each load. register loads once immediately and again at every server start, so file
 * edits apply at the next server start. Each load parses the JSON into the ConfigFile mirror,
 * converts it to the record, sanitizes it, and rewrites the file only when its canonical form
 * differs from what is on disk.
 */
package com.jalterio.minebourne.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the on-disk Minebourne combat configuration. Loads {@code minebourne.json}
 * at startup, clamps out-of-range values, and writes corrected values back. On
 * malformed JSON the defaults are used for the live settings but the file is
 * <em>not</em> overwritten, so a server admin's mistake is recoverable on disk.
 */
public final class CombatConfig {
	private static final Logger LOGGER = LoggerFactory.getLogger("minebourne");
	/**
	 * Pretty-printed output is also the canonical text that load compares against, so changing
	 * these builder options makes every existing file differ and be rewritten once.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "minebourne.json";

	/**
	 * Starts at DEFAULTS so current() never returns null before the first load; volatile makes a
	 * swapped snapshot visible to other threads.
	 */
	private static volatile CombatSettings current = CombatSettings.DEFAULTS;

	private CombatConfig() {
	}

	/**
	 * Callers that read several values should fetch the snapshot once, as WeaponRiposte does,
	 * because a reload between two calls could mix values from two snapshots.
	 */
	public static CombatSettings current() {
		return current;
	}

	public static void register() {
		load();
		ServerLifecycleEvents.SERVER_STARTING.register(server -> load());
	}

	private static void load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		// A missing file is created from the defaults; if that write fails, it is only logged and
		// the defaults stay live.
		if (!Files.exists(path)) {
			current = CombatSettings.DEFAULTS;
			write(path, ConfigFile.from(current));
			return;
		}

		try {
			// Gson assigns only the keys it finds and keeps ConfigFile's field initializers for
			// the rest, so a partial file is filled from DEFAULTS; unknown keys are ignored.
			ConfigFile file = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), ConfigFile.class);
			// Gson returns null for empty input; throwing here sends it to the defaults branch,
			// which leaves the file untouched.
			if (file == null) throw new JsonParseException("file is empty");
			CombatSettings raw = file.toSettings();
			CombatSettings safe = raw.sanitized();
			// Record equality compares all 23 components. For example, {"staminaMax": 5000}
			// sanitizes to 1000, differs from the raw value, and logs the warning.
			if (!safe.equals(raw)) {
				LOGGER.warn("[Minebourne] Some values in {} were out of range and have been clamped.", FILE_NAME);
			}
			current = safe;
			// Normalise into the canonical pretty-printed form.
			String normalized = GSON.toJson(ConfigFile.from(safe));
			// Comparing text means an already-canonical file is never rewritten, while a partial,
			// reformatted or clamped one is rewritten with all keys. The file is read a second
			// time for this comparison.
			if (!normalized.equals(Files.readString(path, StandardCharsets.UTF_8))) {
				write(path, ConfigFile.from(safe));
			}
		} catch (IOException | JsonParseException e) {
			current = CombatSettings.DEFAULTS;
			// Don't overwrite a malformed file — the admin's edits stay recoverable on disk.
			LOGGER.error("[Minebourne] Could not read {} ({}). Using default combat settings; the file was left unchanged.",
				FILE_NAME, e.getMessage());
		}
	}

	/**
	 * Failures are logged and swallowed, so load never throws from a write and the settings
	 * already assigned to current stay in effect.
	 */
	private static void write(Path path, ConfigFile file) {
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(file), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOGGER.error("[Minebourne] Could not write {}: {}", FILE_NAME, e.getMessage());
		}
	}

	/**
	 * A mutable mirror of CombatSettings that Gson fills by field name. Field names are the JSON
	 * keys, so renaming one makes older files fall back to the default for that key.
	 */
	private static final class ConfigFile {
		float staminaMax = CombatSettings.DEFAULTS.staminaMax();
		int staminaRegenDelayTicks = CombatSettings.DEFAULTS.staminaRegenDelayTicks();
		float staminaRegenPerTick = CombatSettings.DEFAULTS.staminaRegenPerTick();

		int rollCost = CombatSettings.DEFAULTS.rollCost();
		int rollCooldownTicks = CombatSettings.DEFAULTS.rollCooldownTicks();
		int rollInvulnerabilityTicks = CombatSettings.DEFAULTS.rollInvulnerabilityTicks();
		float rollArmorCostScale = CombatSettings.DEFAULTS.rollArmorCostScale();
		float rollArmorDistanceScale = CombatSettings.DEFAULTS.rollArmorDistanceScale();

		int perfectDodgeWindowTicks = CombatSettings.DEFAULTS.perfectDodgeWindowTicks();
		float perfectDodgeRefund = CombatSettings.DEFAULTS.perfectDodgeRefund();

		int parryCost = CombatSettings.DEFAULTS.parryCost();
		float parrySuccessRefund = CombatSettings.DEFAULTS.parrySuccessRefund();
		int parryWindowTicks = CombatSettings.DEFAULTS.parryWindowTicks();
		int arrowParryWindowTicks = CombatSettings.DEFAULTS.arrowParryWindowTicks();
		int missedParryCooldownTicks = CombatSettings.DEFAULTS.missedParryCooldownTicks();
		int parryShieldRaiseTicks = CombatSettings.DEFAULTS.parryShieldRaiseTicks();
		int staggerTicks = CombatSettings.DEFAULTS.staggerTicks();
		float riposteDamageMultiplier = CombatSettings.DEFAULTS.riposteDamageMultiplier();
		int riposteSwordStaminaRefund = CombatSettings.DEFAULTS.riposteSwordStaminaRefund();
		float riposteSpearKnockback = CombatSettings.DEFAULTS.riposteSpearKnockback();
		float shieldBlockMinCost = CombatSettings.DEFAULTS.shieldBlockMinCost();
		float shieldBlockCostPerDamage = CombatSettings.DEFAULTS.shieldBlockCostPerDamage();
		int guardBreakTicks = CombatSettings.DEFAULTS.guardBreakTicks();

		/**
		 * Adding a setting means adding a field here, a line in from, and an argument in
		 * toSettings.
		 */
		static ConfigFile from(CombatSettings s) {
			ConfigFile f = new ConfigFile();
			f.staminaMax = s.staminaMax();
			f.staminaRegenDelayTicks = s.staminaRegenDelayTicks();
			f.staminaRegenPerTick = s.staminaRegenPerTick();
			f.rollCost = s.rollCost();
			f.rollCooldownTicks = s.rollCooldownTicks();
			f.rollInvulnerabilityTicks = s.rollInvulnerabilityTicks();
			f.rollArmorCostScale = s.rollArmorCostScale();
			f.rollArmorDistanceScale = s.rollArmorDistanceScale();
			f.perfectDodgeWindowTicks = s.perfectDodgeWindowTicks();
			f.perfectDodgeRefund = s.perfectDodgeRefund();
			f.parryCost = s.parryCost();
			f.parrySuccessRefund = s.parrySuccessRefund();
			f.parryWindowTicks = s.parryWindowTicks();
			f.arrowParryWindowTicks = s.arrowParryWindowTicks();
			f.missedParryCooldownTicks = s.missedParryCooldownTicks();
			f.parryShieldRaiseTicks = s.parryShieldRaiseTicks();
			f.staggerTicks = s.staggerTicks();
			f.riposteDamageMultiplier = s.riposteDamageMultiplier();
			f.riposteSwordStaminaRefund = s.riposteSwordStaminaRefund();
			f.riposteSpearKnockback = s.riposteSpearKnockback();
			f.shieldBlockMinCost = s.shieldBlockMinCost();
			f.shieldBlockCostPerDamage = s.shieldBlockCostPerDamage();
			f.guardBreakTicks = s.guardBreakTicks();
			return f;
		}

		/**
		 * The constructor is positional, so the arguments must follow the record's component
		 * order; two neighbouring ints swapped would still compile.
		 */
		CombatSettings toSettings() {
			return new CombatSettings(
				staminaMax,
				staminaRegenDelayTicks,
				staminaRegenPerTick,
				rollCost,
				rollCooldownTicks,
				rollInvulnerabilityTicks,
				rollArmorCostScale,
				rollArmorDistanceScale,
				perfectDodgeWindowTicks,
				perfectDodgeRefund,
				parryCost,
				parrySuccessRefund,
				parryWindowTicks,
				arrowParryWindowTicks,
				missedParryCooldownTicks,
				parryShieldRaiseTicks,
				staggerTicks,
				riposteDamageMultiplier,
				riposteSwordStaminaRefund,
				riposteSpearKnockback,
				shieldBlockMinCost,
				shieldBlockCostPerDamage,
				guardBreakTicks
			);
		}
	}
}
