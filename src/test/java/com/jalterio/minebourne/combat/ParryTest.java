/*
 * Checks the parry from key press to outcome. The key opens timed melee and arrow windows on the
 * server state and costs stamina, sends watchers an action cue and starts the local animation.
 * With a shield the guard is raised and the client holds use for a fixed run of ticks. The client
 * refuses to send a request without a usable item or enough stamina. A direct melee hit inside the
 * window is parried: the attacker is slowed and weakened, the cooldown is cleared, stamina comes
 * back and the parrier is held still briefly. A shield swats arrows inside the longer arrow
 * window.
 */
package com.jalterio.minebourne.combat;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.jalterio.minebourne.MineBourneClient;
import com.jalterio.minebourne.PlayerActionPayload;
import com.jalterio.minebourne.client.anim.ParryClips;
import com.jalterio.minebourne.client.anim.PlayerAnimations;
import com.jalterio.minebourne.combat.CombatHandler.State;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ParryTest extends CombatScene {

    @Test
    void parryKeyOpensWindowAndPlaysAttempt() {
        arm(MAIN_HAND, Items.IRON_SWORD);
        List<PlayerActionPayload> cues = observer();
        // parry() presses and then runs two ticks, and the server opens the window on the first
        // tick after the press, hence the +1.
        long start = level.getGameTime() + 1;
        State s = parry();
        assertEquals(start, s.parryStart);
        // Measured from start, the melee window lasts 6 ticks, the arrow window 8, and the next
        // parry is allowed after 25; stamina drops from the full 100 to 80.
        assertEquals(start + 6, s.parryUntil);
        assertEquals(start + 8, s.arrowParryUntil);
        assertEquals(start + 25, s.parryReady);
        assertEquals(80, s.stamina);
        // The watcher gets exactly one cue: action 1, with the sword style's ordinal.
        assertEquals(List.of(new PlayerActionPayload(player.getId(), 1, 0, 0, ParryStyle.SWORD.ordinal())), cues);
        var anim = PlayerAnimations.get(local.getId());
        assertTrue(anim.parryActive());
        assertEquals(ParryStyle.SWORD, anim.parryStyle());
    }

    @Test
    void parryRaisesShieldAndClientHoldsUseForRaiseTicks() {
        arm(OFF_HAND, Items.SHIELD);
        parry();
        // Use is not yet held right after the parry. It is held once the shield is in use, for the
        // next 10 ticks, and released on the 11th.
        assertFalse(MineBourneClient.shouldHoldUse());
        local.startUsingItem(OFF_HAND);
        ticks(10);
        assertTrue(ShieldGuard.isRaised(player));
        assertTrue(MineBourneClient.shouldHoldUse());
        ticks(1);
        assertFalse(player.isUsingItem());
        assertFalse(MineBourneClient.shouldHoldUse());
    }

    @Test
    void clientSendsNoParryWithoutItemOrStamina() {
        // The server player is armed throughout: only a request that was sent could open a window.
        arm(MAIN_HAND, Items.IRON_SWORD);
        // Only the client copy holds bread. The server copy stays armed, so only the client's own
        // item check can keep the window closed.
        local.setItemInHand(MAIN_HAND, new ItemStack(Items.BREAD));
        State s = parry();
        assertEquals(0, s.parryUntil);

        arm(MAIN_HAND, Items.IRON_SWORD);
        // 10 stamina is short of the 20 cost, and pushing regenAt to 1000 keeps it there. Stamina
        // is refilled only after the press tick, so a request that had been sent would now succeed
        // and show.
        s.stamina = 10;
        s.regenAt = 1000;
        ticks(1);
        press(PARRY);
        ticks(1);
        s.stamina = 100;
        ticks(1);
        assertEquals(0, s.parryUntil);
        // The bar (x 193..233, y 132..135) blinks red instead of green.
        int px = mc.gameRenderer.render(d -> 1.0F).getPixel(195, 133);
        // Red above twice green means the bar is drawn red; on failure the hex pixel value is the
        // message.
        assertTrue((px >> 16 & 0xFF) > 2 * (px >> 8 & 0xFF), Integer.toHexString(px));
    }

    @Test
    void meleeHitInWindowIsParried() {
        arm(MAIN_HAND, Items.IRON_SWORD);
        Zombie zombie = zombie(0, 0, 2);
        List<PlayerActionPayload> cues = observer();
        State s = parry();
        // false means the 5 damage was parried.
        assertFalse(hitBy(zombie, 5));
        // The zombie gets slowness with amplifier 6 for 20 ticks and weakness for 40 ticks.
        assertEquals(6, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(20, zombie.getEffect(MobEffects.SLOWNESS).getDuration());
        assertEquals(40, zombie.getEffect(MobEffects.WEAKNESS).getDuration());
        // Success clears the cooldown to 0 and refunds 12 stamina: 80 to 92.
        assertEquals(0, s.parryReady);
        assertEquals(92, s.stamina);
        assertEquals(List.of(SoundEvents.ANVIL_LAND, SoundEvents.TRIDENT_HIT), sounds());
        var spark = level.particles().getFirst();
        assertEquals(ParticleTypes.CRIT, spark.type());
        assertEquals(12, spark.count());
        assertEquals(2, cues.getLast().action());
        // The parrier's motion is zeroed on each of the three ticks after the parry and left alone
        // on the fourth.
        for (int i = 0; i < 4; i++) {
            local.setDeltaMovement(0.5, 0.2, 0.5);
            ticks(1);
            assertEquals(i < 3 ? 0.0 : 0.5, local.getDeltaMovement().x);
        }
        // The local parry animation matches the sword success clip sampled at 4.
        assertArrayEquals(ParryClips.of(ParryStyle.SWORD).success().sample(4),
                PlayerAnimations.get(local.getId()).parrySample(0));
    }

    @Test
    void onlyDirectMeleeBeforeWindowEndIsParriedOnce() {
        arm(MAIN_HAND, Items.IRON_SWORD);
        Zombie zombie = zombie(0, 0, 2);
        State s = parry();
        // An arrow is not direct melee, so it lands even with the zombie as its owner.
        assertTrue(shotBy(shot(EntityTypes.ARROW), zombie));
        ticks(4);
        // parry() left time at start + 1, so four more ticks leave one tick of the window.
        assertEquals(s.parryUntil - 1, level.getGameTime());
        assertFalse(hitBy(zombie, 5));
        // A window parries only once, so the second hit lands.
        assertTrue(hitBy(zombie, 5));
        s = parry();
        // Running exactly to parryUntil shows that tick is already outside the window.
        ticks((int) (s.parryUntil - level.getGameTime()));
        assertTrue(hitBy(zombie, 5));
    }

    @Test
    void shieldSwatsArrowDiscardedNextTick() {
        arm(OFF_HAND, Items.SHIELD);
        parry();
        // This brings time to start + 7: past the 6-tick melee window, still inside the 8-tick
        // arrow window.
        ticks(6);
        Projectile arrow = shot(EntityTypes.ARROW);
        assertFalse(shotBy(arrow, null));
        // The swatted arrow is not removed at once; it is discarded on the next tick.
        assertFalse(arrow.isRemoved());
        ticks(1);
        assertTrue(arrow.isRemoved());
    }

    @Test
    void swatNeedsArrowInsideArrowWindow() {
        arm(MAIN_HAND, Items.SHIELD);
        State s = parry();
        // A shield in the main hand swats too, but only arrows: the snowball lands and the
        // spectral arrow is stopped.
        assertTrue(shotBy(shot(EntityTypes.SNOWBALL), null));
        assertFalse(shotBy(shot(EntityTypes.SPECTRAL_ARROW), null));
        s = parry();
        // At arrowParryUntil itself the arrow window is closed and the arrow lands.
        ticks((int) (s.arrowParryUntil - level.getGameTime()));
        assertTrue(shotBy(shot(EntityTypes.ARROW), null));
    }
}
