/*
 * Unit-tests PlayerAnimState by ticking it directly, without a game loop: roll progress across its
 * 12 ticks, when a parry clip ends and the state goes idle, and how a flourish treats a parry that
 * is already running.
 */
package com.jalterio.minebourne.client.anim;

import static org.junit.jupiter.api.Assertions.*;

import com.jalterio.minebourne.combat.ParryStyle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PlayerAnimStateTest {
    private static void ticks(PlayerAnimState state, int n) {
        for (int i = 0; i < n; i++) state.tick();
    }

    @Test
    void rollProgress() {
        PlayerAnimState state = new PlayerAnimState();
        // -1 means no roll is running.
        assertEquals(-1f, state.rollProgress(0));
        state.startRoll(1, 0);
        assertEquals(0f, state.rollProgress(0));
        // The partial tick is clamped: -2 gives 0 and 5 gives 1/12, the same as one whole tick.
        assertEquals(0f, state.rollProgress(-2));
        assertEquals(1 / 12f, state.rollProgress(5));
        ticks(state, 11);
        assertEquals(11 / 12f, state.rollProgress(0));
        // At tick 11 a partial tick of 1 reaches the end, 1.0; the next tick ends the roll and the
        // state goes idle.
        assertEquals(1f, state.rollProgress(1));
        assertFalse(state.idle());
        state.tick();
        assertEquals(-1f, state.rollProgress(0));
        assertTrue(state.idle());
    }

    @Test
    void clipLifetime() {
        PlayerAnimState state = new PlayerAnimState();
        state.startParry(new Zombie(new ClientLevel()), ParryStyle.SWORD);
        // Seven ticks is the sword attempt clip's length, so the parry is still active then and
        // ends on the eighth.
        ticks(state, 7);
        assertTrue(state.parryActive());
        assertFalse(state.idle());
        state.tick();
        assertFalse(state.parryActive());
        assertTrue(state.idle());
    }

    @Test
    void flourishKeepsTheRunningParry() {
        Zombie zombie = new Zombie(new ClientLevel());
        zombie.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        zombie.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        PlayerAnimState state = new PlayerAnimState();
        state.startParry(zombie, ParryStyle.SHIELD);
        // A flourish started while a parry runs keeps that parry's style, hand and side.
        state.startFlourish(zombie, ParryStyle.MACE);
        assertEquals(ParryStyle.SHIELD, state.parryStyle());
        assertEquals(InteractionHand.OFF_HAND, state.parryHand());
        // The off hand gives side -1, against +1 for the main hand further down.
        assertEquals(-1f, state.parrySide());
        // the shield's success clip ends at 10, the mace's at 11
        ticks(state, 11);
        assertFalse(state.parryActive());

        // Once the parry has ended, a flourish sets its own style, hand and side, here the sword
        // in the main hand.
        state.startFlourish(zombie, ParryStyle.SWORD);
        assertEquals(ParryStyle.SWORD, state.parryStyle());
        assertEquals(InteractionHand.MAIN_HAND, state.parryHand());
        assertEquals(1f, state.parrySide());
    }
}
