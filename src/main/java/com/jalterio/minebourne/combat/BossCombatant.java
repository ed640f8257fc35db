package com.jalterio.minebourne.combat;

/**
 * Implemented by bosses to tune how parries interact with their attacks:
 * unparryable strikes, a custom parry window and the opening a
 * successful parry grants.
 */
public interface BossCombatant {

    /** @return true if the current strike cannot be parried. */
    boolean isUnparryableStrike();

    /** @return the parry window against this boss, in ticks from the parry start. */
    int parryWindowTicks();

    /** @return the stagger a parry opens on this boss, in ticks; 0 or less for none. */
    int onParried();
}
