/*
 * Checks the pure cost formulas without a running server: armour load capped at 1, the
 * armour-scaled roll cost and roll distance, and the shield guard cost with its floor and its zero
 * for non-finite or non-positive damage.
 */
package com.jalterio.minebourne.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class StaminaCostTest {
    @Test
    void armorWeight() {
        Zombie zombie = new Zombie(new ClientLevel());
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(20);
        zombie.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(8);
        assertEquals(0.875f, ArmorWeight.load(zombie));
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(30);
        // Armour 30 would load past 1, so it is capped there.
        assertEquals(1f, ArmorWeight.load(zombie));

        // 10 × (1 + 0.25 × 0.5) = 11.25 rounds to 11; with load 0.75, 13.75 rounds to 14.
        assertEquals(11, ArmorWeight.rollCost(10, 0.25f, 0.5f)); // 11.25
        assertEquals(14, ArmorWeight.rollCost(10, 0.75f, 0.5f)); // 13.75
        assertEquals(0.75, ArmorWeight.rollDistance(0.5f, 0.5f));
    }

    @Test
    void guardCost() {
        // defaults: minimum 18, 4 per damage
        assertEquals(18f, GuardBalance.cost(2f));
        // 10 × 4 = 40 is above the minimum, while 2 × 4 = 8 fell back to 18.
        assertEquals(40f, GuardBalance.cost(10f));
        assertEquals(0f, GuardBalance.cost(Float.NaN));
        assertEquals(0f, GuardBalance.cost(Float.POSITIVE_INFINITY));
        assertEquals(0f, GuardBalance.cost(0f));
        assertEquals(0f, GuardBalance.cost(-3f));
    }
}
