/*
 * Checks state tied to a session. A joining client adopts the server's synced combat settings and
 * returns to the defaults when it leaves. The server drops a leaving player's combat state at once
 * and everyone's when it stops. A client leaving a world clears its lock-on target, its player
 * animations and its roll cooldown.
 */
package com.jalterio.minebourne.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.jalterio.minebourne.GameHarness;
import com.jalterio.minebourne.SettingsSyncPayload;
import com.jalterio.minebourne.client.ClientSettings;
import com.jalterio.minebourne.client.LockOn;
import com.jalterio.minebourne.client.anim.PlayerAnimations;
import com.jalterio.minebourne.config.CombatSettings;

import java.nio.file.Files;

import net.minecraft.client.CameraType;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class SessionTest extends GameHarness {
    @Test
    void clientPlaysByTheServersSettingsUntilItLeaves() throws Exception {
        // Roll cost 150 is more than the default 100 bar, so the roll can only succeed if the
        // client uses the synced maximum of 200.
        Files.writeString(gameDir.resolve("config/minebourne.json"), """
                {"staminaMax": 200, "rollCost": 150, "parryCost": 30, "rollCooldownTicks": 10,
                 "parryShieldRaiseTicks": 6, "rollArmorCostScale": 0.2, "rollArmorDistanceScale": 0.5}""");
        // Boot again so the mod and the new server read the file.
        mc = Main.loadMods(gameDir);
        server = Main.startServer();
        player = Main.join(server, mc);
        // The sync arrives before the key is read, and only a refilled 200 affords the roll.
        press(ROLL);
        mc.tick();
        // The synced values appear in the same order as in the file.
        assertEquals(new SettingsSyncPayload(200, 150, 30, 10, 6, 0.2F, 0.5F), ClientSettings.get());
        ticks(1);
        // The roll ran: the player moves -1.0 along z.
        assertEquals(-1.0, mc.player.getDeltaMovement().z, 1e-9);
        Main.leave(server, mc, player);
        assertEquals(SettingsSyncPayload.of(CombatSettings.DEFAULTS), ClientSettings.get());
    }

    @Test
    void serverForgetsPlayersThatLeftAndEveryoneOnStop() {
        ServerPlayer other = otherPlayer();
        CombatHandler.State mine = CombatHandler.of(player), theirs = CombatHandler.of(other);
        Main.leave(server, mc, player);
        ticks(1);
        // After leaving, a lookup yields a fresh state for the leaver, while the other player's
        // state is the same object until the server stops.
        assertNotSame(mine, CombatHandler.of(player));
        assertSame(theirs, CombatHandler.of(other));
        server.stopServer();
        assertNotSame(theirs, CombatHandler.of(other));
    }

    @Test
    void clientForgetsTheWorldItLeft() {
        Zombie zombie = new Zombie(mc.level);
        zombie.snapTo(0, 0, 5, 0, 0);
        mc.level.addEntity(zombie);
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // With the zombie five blocks away in third-person view, lock-on takes it as the target,
        // and the roll creates the local animation entry.
        press(LOCK_ON);
        press(ROLL);
        ticks(2);
        assertSame(zombie, LockOn.target());
        assertNotNull(PlayerAnimations.get(local.getId()));
        Main.leave(server, mc, player);
        mc.tick();
        assertNull(LockOn.target());
        assertNull(PlayerAnimations.get(local.getId()));
        // Rejoining at once: the roll cooldown left behind no longer holds the key.
        player = Main.join(server, mc);
        press(ROLL);
        ticks(2);
        // 75 is 100 minus the default cost of 25, so the rejoined client sent its roll.
        assertEquals(75, CombatHandler.of(player).stamina);
    }
}
