/*
 * Checks the dodge roll. The key is refused in the air and the bar flashes red. A grounded roll
 * spends stamina raised by armour, moves the player along the facing and held direction with a
 * small hop, and plays a start sound and a landing sound. The server refuses rolls on cooldown, in
 * the air, short of stamina, as a spectator or when dead, and sends watching clients a cue. During
 * the roll window most hits are negated, and only the first hit early in the window refunds
 * stamina.
 */
package com.jalterio.minebourne.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.jalterio.minebourne.ActionPayload;
import com.jalterio.minebourne.GameHarness;
import com.jalterio.minebourne.client.anim.PlayerAnimations;

import java.util.List;

import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RollTest extends GameHarness {
    private List<SoundEvent> sounds() {
        return level.sounds().stream().map(ServerLevel.Sound::sound).toList();
    }

    private CombatHandler.State roll(ServerPlayer p) {
        // Delivers the roll payload straight to the server connection, so none of the client's
        // checks apply. One tick lets the server act on it.
        p.connection.handleCustomPayload(ActionPayload.roll(0, -1));
        ticks(1);
        return CombatHandler.of(p);
    }

    @Test
    void rollKeyRollsTheWayThePlayerFaces() {
        CombatHandler.State s = CombatHandler.of(player);
        player.setOnGround(false);
        press(ROLL);
        ticks(2);
        // Airborne: no motion and no stamina spent.
        assertEquals(Vec3.ZERO, local.getDeltaMovement());
        assertEquals(100, s.stamina);
        int px = mc.gameRenderer.render(d -> 1.0F).getPixel(203, 133);
        assertTrue((px >> 16 & 0xFF) > (px >> 8 & 0xFF), "bar flashes red");

        player.setOnGround(true);
        // Armour 16 raises the cost from 25 to 35, so stamina ends at 65.
        player.getAttribute(Attributes.ARMOR).setBaseValue(16);
        local.getAttribute(Attributes.ARMOR).setBaseValue(16);
        local.setYRot(90);
        hold(mc.options.keyUp, true);
        press(ROLL);
        ticks(2); // the client sends, then the server rolls at game time t and answers
        long t = s.rollStart;
        assertEquals(65, s.stamina);
        assertEquals(t + 8, s.rollUntil);
        assertEquals(t + 20, s.rollReady);
        // Yaw 90 with forward held rolls along -x at 0.8, with a 0.1 upward hop.
        assertEquals(-0.8, local.getDeltaMovement().x, 1e-6);
        assertEquals(0.1, local.getDeltaMovement().y, 1e-9);
        assertEquals(0.0, local.getDeltaMovement().z, 1e-9);
        assertEquals(0.7F, level.sounds().get(0).volume(), 1e-6);
        assertEquals(1.05F, level.sounds().get(0).pitch(), 1e-6);
        // At t + 8 only the start sound has played; the landing sound comes one tick later.
        ticks(7); // t + 8
        assertEquals(List.of(SoundEvents.ARMOR_EQUIP_GENERIC), sounds());
        ticks(1);
        assertEquals(List.of(SoundEvents.ARMOR_EQUIP_GENERIC, SoundEvents.PLAYER_SMALL_FALL), sounds());

        s.rollReady = 0;
        press(ROLL);
        ticks(2);
        assertEquals(65, s.stamina, "client cooldown holds the request");
    }

    @Test
    void serverRefusesRollsItMayNotRunAndCuesWatchers() {
        ServerPlayer other = otherPlayer();
        // A client-side copy of the other player gives the watcher's cue an animation entry under
        // the same id.
        RemotePlayer seen = new RemotePlayer(mc.level, "Other");
        seen.setId(other.getId());
        mc.level.addEntity(seen);
        CombatHandler.State s = roll(other);
        long until = s.rollUntil;
        assertEquals(75, s.stamina);
        assertEquals(-1F, PlayerAnimations.get(other.getId()).rollLeft());

        // Cooldown, airborne, short of stamina, spectator, dead.
        roll(other);
        s.rollReady = 0;
        other.setOnGround(false);
        roll(other);
        other.setOnGround(true);
        // 24 is one short of the 25 cost.
        s.stamina = 24;
        roll(other);
        s.stamina = 75;
        other.setGameMode(GameType.SPECTATOR);
        roll(other);
        other.setGameMode(GameType.SURVIVAL);
        other.setHealth(0);
        roll(other);
        assertEquals(until, s.rollUntil);
        assertEquals(75, s.stamina);
    }

    @Test
    void rollNegatesHitsAndRefundsOnlyTheFirstEarlyOne() {
        DamageSource bite = level.damageSources().mobAttack(zombie(0, 0, 2));
        player.getAttribute(Attributes.ARMOR).setBaseValue(16);
        CombatHandler.State s = roll(player); // game time t + 1
        // A hit with no attacker or direct entity is negated as well.
        assertFalse(player.hurtServer(level, new DamageSource(bite.typeHolder(), null, null), 4));
        // A 0-damage hit is negated but refunds nothing, so stamina stays at 65.
        assertFalse(player.hurtServer(level, bite, 0));
        assertEquals(65, s.stamina);
        ticks(1); // t + 2: 65 + round(35 * 0.5), once
        assertFalse(player.hurtServer(level, bite, 4));
        assertFalse(player.hurtServer(level, bite, 4));
        // Only the first of the two early hits refunds; the sounds show the roll sound and a
        // single no-damage sound.
        assertEquals(83, s.stamina);
        assertEquals(List.of(SoundEvents.ARMOR_EQUIP_GENERIC, SoundEvents.PLAYER_ATTACK_NODAMAGE), sounds());
        // Out-of-world damage is never negated by the roll.
        assertTrue(player.hurtServer(level, level.damageSources().fellOutOfWorld(), 4));
        ticks(5); // t + 7, the window's last tick
        assertFalse(player.hurtServer(level, bite, 4));
        ticks(1);
        // At t + 8 the window has closed and the bite lands. Two landed hits of 4 leave 20 - 8 =
        // 12.
        assertTrue(player.hurtServer(level, bite, 4));
        assertEquals(12, player.getHealth());

        s.rollReady = 0;
        roll(player);
        ticks(2); // first hit at t' + 3, past the perfect-dodge window
        assertFalse(player.hurtServer(level, bite, 4));
        // From 83 the second roll spends 35, leaving 48, and the late hit refunds nothing.
        assertEquals(48, s.stamina);
    }
}
