/*
 * Shared setup for the combat tests, built on the game harness. It presses the parry key and
 * returns the player's server combat state. It deals melee or arrow damage to the player through
 * the normal server hurt path, spawns a bare projectile of any type, and lists the sounds the
 * level recorded. It can also join a second player whose client collects every action payload it
 * is sent.
 */
package com.jalterio.minebourne.combat;

import java.util.ArrayList;
import java.util.List;

import com.jalterio.minebourne.GameHarness;
import com.jalterio.minebourne.PlayerActionPayload;
import com.jalterio.minebourne.combat.CombatHandler.State;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

abstract class CombatScene extends GameHarness {

    /** The client sends on the press tick; the server answers on the next. */
    State parry() {
        press(PARRY);
        ticks(2);
        // The state is read after both ticks, so the window the server opened is already in it.
        return CombatHandler.of(player);
    }

    boolean hitBy(LivingEntity mob, float amount) {
        return player.hurtServer(level, level.damageSources().mobAttack(mob), amount);
    }

    boolean shotBy(Projectile arrow, Entity owner) {
        // Deals a fixed 1 damage. The result is true when the hit lands and false when a parry or
        // swat stops it.
        return player.hurtServer(level, level.damageSources().arrow(arrow, owner), 1);
    }

    Projectile shot(EntityType<Projectile> type) {
        // An empty anonymous subclass lets any projectile entity type be built. It is placed at
        // (0, 1, 3) before being added to the level.
        Projectile p = new Projectile(type, level) {};
        p.snapTo(0, 1, 3, 0, 0);
        level.addFreshEntity(p);
        return p;
    }

    List<SoundEvent> sounds() {
        return level.sounds().stream().map(s -> s.sound()).toList();
    }

    /** Another player whose client records the action cues it gets. */
    List<PlayerActionPayload> observer() {
        List<PlayerActionPayload> cues = new ArrayList<>();
        // The listener belongs to the joined player, so the list fills as later ticks deliver
        // broadcast cues to it.
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server, level, "Other"), new ClientPacketListener(mc) {
            @Override
            public void handleCustomPayload(CustomPacketPayload payload) {
                if (payload instanceof PlayerActionPayload cue) cues.add(cue);
            }
        });
        return cues;
    }
}
