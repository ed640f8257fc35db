package com.jalterio.minebourne.combat;

import com.jalterio.minebourne.config.CombatConfig;
import com.jalterio.minebourne.config.CombatSettings;

/**
 * Stamina cost of blocking a hit with a shield.
 *
 * <p>The cost scales with the blocked damage, with a configured minimum;
 * non-finite or non-positive damage costs nothing.</p>
 */
public final class GuardBalance {

    private GuardBalance() {
    }

    public static float cost(float blockedDamage) {
        // Guards against NaN or infinite damage, which would otherwise spread through the stamina
        // total.
        if (!Float.isFinite(blockedDamage) || blockedDamage <= 0.0F) return 0.0F;
        CombatSettings cfg = CombatConfig.current();
        // The minimum makes small blocks cost something, e.g. 1 damage at 2 per point with a
        // minimum of 5 costs 5.
        return Math.max(cfg.shieldBlockMinCost(), blockedDamage * cfg.shieldBlockCostPerDamage());
    }
}
