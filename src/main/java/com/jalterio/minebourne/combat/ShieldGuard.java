package com.jalterio.minebourne.combat;

import com.jalterio.minebourne.StaminaPayload;
import com.jalterio.minebourne.config.CombatConfig;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Items;

/**
 * Shield guard stamina resolution. Owns:
 * <ul>
 *   <li>{@link #isRaised} — true while the player is using a shield.</li>
 *   <li>{@link #block} — applies stamina cost for blocked damage; may mark a
 *       guard break that {@link #finishBlock} then applies.</li>
 *   <li>{@link #isBroken} — whether the shield is still recovering from a guard break.</li>
 * </ul>
 */
public final class ShieldGuard {
	private ShieldGuard() {
	}

	public static boolean isRaised(ServerPlayer player) {
		return player.isUsingItem() && player.getUseItem().is(Items.SHIELD);
	}

	public static boolean isBroken(ServerPlayer player) {
		// Broken while the game time is before guardBrokenUntil; a value of 0 or any past tick
		// means not broken.
		return player.level().getGameTime() < CombatHandler.of(player).guardBrokenUntil;
	}

	/** Returns the damage the shield blocks: unchanged, or zero when the guard cannot hold. */
	public static float block(ServerPlayer player, float blockedDamage) {
		// Non-positive damage and a lowered shield pass through untouched, spending no stamina.
		if (blockedDamage <= 0.0f || !isRaised(player)) return blockedDamage;
		CombatHandler.State state = CombatHandler.of(player);
		long now = player.level().getGameTime();
		// During a guard break the shield blocks nothing, so the caller applies the full hit.
		if (now < state.guardBrokenUntil) {
			// Guard is broken — full damage gets through.
			return 0.0f;
		}

		float current = state.stamina;
		float cost = GuardBalance.cost(blockedDamage);

		state.stamina = Math.max(0.0f, current - cost);
		state.regenAt = now + CombatConfig.current().staminaRegenDelayTicks();
		// A block that drains the bar to zero or below marks a break, applied later by
		// finishBlock. Example: 15 stamina against a cost of 20 blocks this hit, then breaks.
		state.breakPending = current <= cost;
		state.lastSent = (int) state.stamina;
		ServerPlayNetworking.send(player, new StaminaPayload(state.lastSent));
		// Any stamina left before the hit lets this block succeed even if it empties the bar; only
		// an already empty bar blocks nothing.
		return current > 0.0f ? blockedDamage : 0.0f;
	}

	/**
	 * Applies a guard break marked by {@link #block}: puts the shield on cooldown,
	 * lowers it and plays the break sound.
	 */
	public static void finishBlock(ServerPlayer player) {
		CombatHandler.State state = CombatHandler.of(player);
		// Does nothing unless block marked a break, so calling it after every block is harmless.
		if (!state.breakPending) return;
		state.breakPending = false;
		int breakTicks = CombatConfig.current().guardBreakTicks();
		state.guardBrokenUntil = player.level().getGameTime() + breakTicks;
		// Clearing raiseUntil and parryUntil ends any raise or parry window already running.
		state.raiseUntil = 0L;
		state.parryUntil = 0L;
		if (player.getUseItem().is(Items.SHIELD)) {
			// A zero break length skips the cooldown, but the shield is still lowered.
			if (breakTicks > 0) {
				player.getCooldowns().addCooldown(player.getUseItem(), breakTicks);
			}
			player.stopUsingItem();
		}
		player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
				SoundEvents.SHIELD_BREAK, SoundSource.PLAYERS, 0.8f, 1.0f);
	}
}
