/*
 * Checks shield blocks against stamina. While the shield is in use, a block costs stamina and
 * returns the damage it was given. A block that empties the bar queues a break, and finishBlock
 * applies it: the shield is lowered, the parry window is cancelled, the guard stays broken for 25
 * ticks and the shield goes on cooldown. A lowered shield or non-positive damage costs nothing.
 */
package com.jalterio.minebourne.combat;

import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.jalterio.minebourne.combat.CombatHandler.State;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ShieldGuardTest extends CombatScene {

    @Test
    void blockCostsStamina() {
        arm(OFF_HAND, Items.SHIELD);
        player.startUsingItem(OFF_HAND);
        State s = CombatHandler.of(player);
        // The cost is the larger of 18 and 4 per damage: 5 costs 20, taking 100 to 80, and 2 costs
        // the minimum 18, taking 80 to 62.
        assertEquals(5, ShieldGuard.block(player, 5));
        assertEquals(80, s.stamina);
        assertEquals(2, ShieldGuard.block(player, 2));
        assertEquals(62, s.stamina);
        ShieldGuard.finishBlock(player);
        assertTrue(ShieldGuard.isRaised(player));
        assertFalse(ShieldGuard.isBroken(player));
        // No sound at all while stamina remains.
        assertTrue(level.sounds().isEmpty());
    }

    @Test
    void emptyingBlockBreaksGuard() {
        arm(OFF_HAND, Items.SHIELD);
        State s = parry();
        s.stamina = 20;
        // 20 is exactly the cost of a 5-damage block, so this empties the bar.
        assertEquals(5, ShieldGuard.block(player, 5));
        assertEquals(0, s.stamina);
        // The break waits for finishBlock, so the shield stays raised until then.
        assertTrue(ShieldGuard.isRaised(player));
        ShieldGuard.finishBlock(player);
        ItemStack shield = player.getOffhandItem();
        assertTrue(player.getCooldowns().isOnCooldown(shield));
        assertFalse(player.isUsingItem());
        assertEquals(0, s.parryUntil);
        assertEquals(level.getGameTime() + 25, s.guardBrokenUntil);
        assertEquals(SoundEvents.SHIELD_BREAK, level.sounds().getLast().sound());

        player.startUsingItem(OFF_HAND);
        s.stamina = 100;
        // While the guard is broken, a block returns 0 and costs nothing.
        assertEquals(0, ShieldGuard.block(player, 5));
        assertEquals(100, s.stamina);
        s.parryReady = 0; // only the break can refuse now
        parry();
        assertEquals(0, s.parryUntil);
        ticks(23); // 25 since the break
        assertFalse(player.getCooldowns().isOnCooldown(shield));
        assertFalse(ShieldGuard.isBroken(player));
    }

    @Test
    void loweredShieldOrNoDamagePassesThrough() {
        State s = CombatHandler.of(player);
        s.stamina = 0;
        arm(OFF_HAND, Items.SHIELD);
        // The shield is held but not in use, so the damage passes through uncharged despite 0
        // stamina.
        assertEquals(5, ShieldGuard.block(player, 5));
        player.startUsingItem(OFF_HAND);
        // Negative damage queues no break and leaves the regen delay untouched.
        assertEquals(-1, ShieldGuard.block(player, -1));
        assertFalse(s.breakPending);
        assertEquals(0, s.regenAt);
    }
}
