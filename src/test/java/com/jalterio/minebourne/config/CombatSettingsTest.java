/*
 * Checks that sanitized() keeps each setting inside a range bounded by staminaMax, and sends
 * non-finite floats to their minimum.
 */
package com.jalterio.minebourne.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CombatSettingsTest {
    @Test
    void rangesFollowStaminaMax() {
        // 99.9 truncates to 99 for the int caps; the float cap keeps 99.9
        CombatSettings s = new CombatSettings(99.9f, 40, 1.5f, 150, 20, 8, 0.8f, 0.4f, 3, 0.5f,
                500, 0.6f, 6, 8, 25, 12, 20, 2f, 200, 1f, 500f, 4f, 25).sanitized();
        assertEquals(99.9f, s.staminaMax());
        // The costs and the refund of 150, 500 and 200 all drop to 99, and the minimum block cost
        // of 500 drops to 99.9.
        assertEquals(99, s.rollCost());
        assertEquals(99, s.parryCost());
        assertEquals(99, s.riposteSwordStaminaRefund());
        assertEquals(99.9f, s.shieldBlockMinCost());

        // armour may raise a 40 roll to the full 100 bar at most: 100/40 - 1
        s = new CombatSettings(100f, 40, 1.5f, 40, 20, 8, 3f, 0.4f, 3, 0.5f,
                -5, 0.6f, 6, 8, 25, 12, 20, 2f, 10, 1f, 18f, 4f, 25).sanitized();
        assertEquals(40, s.rollCost());
        assertEquals(1.5f, s.rollArmorCostScale());
        // A negative parry cost is raised to 0.
        assertEquals(0, s.parryCost());
    }

    @Test
    void nonFiniteValuesGoToTheMinimum() {
        CombatSettings s = new CombatSettings(Float.POSITIVE_INFINITY, 40, Float.NaN, 0, 20, 8, 0.8f,
                Float.NaN, 3, 0.5f, 20, 0.6f, 6, 8, 25, 12, 20, Float.NEGATIVE_INFINITY, 10, 1f,
                Float.NaN, 4f, 25).sanitized();
        assertEquals(1f, s.staminaMax());
        // A NaN regen rate goes to 0.
        assertEquals(0f, s.staminaRegenPerTick());
        // rollCost 0 leaves no room for armour scaling
        assertEquals(0f, s.rollArmorCostScale());
        assertEquals(0f, s.rollArmorDistanceScale());
        // Infinity in staminaMax became 1, so integer costs such as parryCost are capped at 1.
        assertEquals(1, s.parryCost());
        // Negative infinity in the riposte multiplier goes up to its minimum of 1.
        assertEquals(1f, s.riposteDamageMultiplier());
        assertEquals(0f, s.shieldBlockMinCost());
    }
}
