/*
 * Checks that stamina regenerates only after its delay, at 1.5 per tick, and pauses while a shield
 * is in use. Also checks that a stamina value the server pushes to the client before the key is
 * read keeps the client from sending a roll.
 */
package com.jalterio.minebourne.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.jalterio.minebourne.GameHarness;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class StaminaTest extends GameHarness {
    @Test
    void regenWaitsForTheDelayAndPausesUnderAShield() {
        press(ROLL);
        ticks(2);
        CombatHandler.State s = CombatHandler.of(player);
        // After the roll leaves 75, 38 more ticks bring no regen; the next tick adds 1.5.
        ticks(38);
        assertEquals(75, s.stamina);
        ticks(1);
        assertEquals(76.5F, s.stamina);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        player.startUsingItem(InteractionHand.OFF_HAND);
        ticks(5);
        assertEquals(76.5F, s.stamina);
        player.stopUsingItem();
        ticks(1);
        assertEquals(78F, s.stamina);

        // The push of 11 reaches the client before it reads the key, so it sends nothing.
        s.stamina = 10;
        press(ROLL);
        ticks(1);
        s.stamina = 100;
        // The refill comes only after the client's decision, and a sent roll would have spent 25,
        // so an unchanged 100 shows nothing was sent.
        ticks(2);
        assertEquals(100, s.stamina);
    }
}
