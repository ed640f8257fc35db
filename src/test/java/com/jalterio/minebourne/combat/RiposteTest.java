/*
 * Checks the riposte that a parry sets up. While the parried mob is staggered, the parrier's next
 * direct attack deals extra damage, refunds stamina for a sword, and for a trident knocks the mob
 * along the player's facing; this happens once. Other players, arrows and hits after the stagger
 * get no riposte. Also checks the spark ring shown during a stagger. It also checks how a
 * BossCombatant makes strikes unparryable, replaces the parry window and chooses the stagger
 * length.
 */
package com.jalterio.minebourne.combat;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.jalterio.minebourne.combat.CombatHandler.State;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RiposteTest extends CombatScene {
    Zombie mob;

    /**
     * A test mob whose three BossCombatant answers are plain fields the tests change between hits.
     * It adds itself to the level when built.
     */
    static class Boss extends Zombie implements BossCombatant {
        boolean unparryable;
        int window = 6, opening;

        Boss(ServerLevel level) {
            super(level);
            level.addFreshEntity(this);
        }

        public boolean isUnparryableStrike() {
            return unparryable;
        }

        public int parryWindowTicks() {
            return window;
        }

        /**
         * The returned opening is the stagger length: 7 gives slowness lasting 7 ticks, and 0
         * leaves the boss unstaggered.
         */
        public int onParried() {
            return opening;
        }
    }

    /** Parries a zombie's hit at game time 3: staggered until 23. */
    State stagger(Item weapon) {
        arm(MAIN_HAND, weapon);
        mob = zombie(0, 0, 2);
        State s = parry();
        assertFalse(hitBy(mob, 5));
        return s;
    }

    boolean slash(LivingEntity target, Player by) {
        // Deals 3 damage as a player attack from by. It returns false for a riposte even though
        // health still falls.
        return target.hurtServer(level, level.damageSources().playerAttack(by), 3);
    }

    @Test
    void nextDirectHitRipostesOnce() {
        State s = stagger(Items.IRON_SWORD);
        // 50 plus the sword refund of 10 gives 60.
        s.stamina = 50;
        assertFalse(slash(mob, player));
        // The riposte took 6 of the zombie's 20 health, double the slash's 3, and it cleared the
        // stagger slowness.
        assertEquals(14, mob.getHealth());
        assertEquals(60, s.stamina);
        assertFalse(mob.hasEffect(MobEffects.SLOWNESS));
        assertTrue(sounds().containsAll(List.of(SoundEvents.PLAYER_ATTACK_CRIT, SoundEvents.PLAYER_ATTACK_STRONG)));
        assertTrue(level.particles().stream().anyMatch(p -> p.type() == ParticleTypes.SWEEP_ATTACK));
        // The stagger is spent, so this slash is ordinary: 3 damage, 14 to 11.
        assertTrue(slash(mob, player));
        assertEquals(11, mob.getHealth());
    }

    @Test
    void tridentRiposteKnocksMobAlongFacing() {
        State s = stagger(Items.TRIDENT);
        // Yaw 90 faces negative x, so the knockback comes out as (-1, 0).
        player.setYRot(90);
        assertFalse(slash(mob, player));
        Vec3 v = mob.getDeltaMovement();
        assertEquals(-1.0, v.x, 1e-6);
        assertEquals(0.0, v.z, 1e-6);
        // No refund for a trident: stamina stays at the 92 left after the parry.
        assertEquals(92, s.stamina);
    }

    @Test
    void noRiposteFromOthersArrowsOrAfterStagger() {
        stagger(Items.IRON_SWORD);
        ServerPlayer other = otherPlayer();
        // Another player's slash and the player's own arrow both land normally for 3 each. After
        // 20 more ticks the stagger is over, so a third plain hit leaves 20 - 9 = 11.
        assertTrue(slash(mob, other));
        assertTrue(mob.hurtServer(level, level.damageSources().arrow(shot(EntityTypes.ARROW), player), 3));
        ticks(20);
        assertTrue(slash(mob, player));
        assertEquals(11, mob.getHealth());
    }

    @Test
    void staggerSparksCircleUntilStaggerEndsOrMobDies() {
        stagger(Items.IRON_SWORD);
        ticks(30);
        // Sparks are the particles spawned with count 0, which keeps them apart from the parry's
        // burst of 12.
        var sparks = level.particles().stream().filter(p -> p.count() == 0).toList();
        assertEquals(18, sparks.size()); // three points at 6, 9, ..., 21
        for (var p : sparks) {
            // Each spark sits at height 2.2 on a circle of radius 0.3 around the mob.
            assertEquals(2.2, p.y(), 1e-6);
            assertEquals(0.3, Math.hypot(p.x() - mob.getX(), p.z() - mob.getZ()), 1e-6);
        }
        stagger(Items.IRON_SWORD);
        // A dead mob stops its sparks: the second stagger adds none, so the total stays 18.
        mob.setHealth(0);
        ticks(10);
        assertEquals(18, level.particles().stream().filter(p -> p.count() == 0).count());
    }

    @Test
    void bossSetsUnparryableStrikesWindowAndOpening() {
        arm(MAIN_HAND, Items.IRON_SWORD);
        Boss boss = new Boss(level);
        boss.opening = 7;
        parry();
        boss.unparryable = true;
        // An unparryable strike lands even though the window is open.
        assertTrue(hitBy(boss, 5));
        boss.unparryable = false;
        // A one-tick boss window has already closed at start + 1, so this hit lands.
        boss.window = 1;
        assertTrue(hitBy(boss, 5));
        boss.window = 10;
        // At start + 8 the player's own 6-tick window would be over, but the boss's 10-tick window
        // still covers the hit.
        ticks(7);
        assertFalse(hitBy(boss, 5));
        // The opening of 7 sets the stagger slowness to 7 ticks, and the riposte follows.
        assertEquals(7, boss.getEffect(MobEffects.SLOWNESS).getDuration());
        assertFalse(slash(boss, player));
    }

    @Test
    void bossWithoutOpeningIsParriedUnstaggered() {
        arm(MAIN_HAND, Items.IRON_SWORD);
        Boss boss = new Boss(level);
        // With no window open, a 0-damage hit still returns false.
        assertFalse(hitBy(boss, 0));
        State s = parry();
        assertFalse(hitBy(boss, 5));
        // With opening 0 the parry still succeeds and clears the cooldown, but no slowness or
        // riposte follows.
        assertEquals(0, s.parryReady);
        assertFalse(boss.hasEffect(MobEffects.SLOWNESS));
        assertTrue(slash(boss, player));
    }
}
