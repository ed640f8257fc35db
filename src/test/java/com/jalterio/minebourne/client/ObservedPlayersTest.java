/*
 * Checks that another player's actions on the server reach this client as animation state for the
 * matching remote player, and that bad cues are dropped. A second server player with no client is
 * paired with a RemotePlayer of the same id in the client level, so a broadcast about one lands on
 * the other.
 */
package com.jalterio.minebourne.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.jalterio.minebourne.ActionPayload;
import com.jalterio.minebourne.GameHarness;
import com.jalterio.minebourne.PlayerActionPayload;
import com.jalterio.minebourne.client.anim.PlayerAnimState;
import com.jalterio.minebourne.client.anim.PlayerAnimations;
import com.jalterio.minebourne.combat.ParryStyle;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ObservedPlayersTest extends GameHarness {
    private ServerPlayer other;
    private RemotePlayer remote;

    @BeforeEach
    void placeOtherPlayer() {
        other = otherPlayer();
        remote = new RemotePlayer(mc.level, "Other");
        // The shared id is what links the server player's broadcast to this client entity.
        remote.setId(other.getId());
        mc.level.addEntity(remote);
    }

    @Test
    void anotherPlayersRollAndParryAnimateHere() {
        // Handling the payload on the other player's connection acts as if that player's own
        // client had sent a roll.
        other.connection.handleCustomPayload(ActionPayload.roll(0, 1));
        ticks(1);
        PlayerAnimState anim = PlayerAnimations.get(remote.getId());
        // One tick in, the roll is 1/12 done, and rollLeft reads 1 for the direction (0, 1) that
        // was sent.
        assertEquals(1 / 12F, anim.rollProgress(0));
        assertEquals(1, anim.rollLeft());

        // The server reads the held axe to pick the parry style it sends to observers.
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        other.connection.handleCustomPayload(ActionPayload.parry());
        ticks(1);
        assertEquals(ParryStyle.AXE, PlayerAnimations.get(remote.getId()).parryStyle());
    }

    @Test
    void ownCueUnknownIdsNonPlayersAndBadStylesAreIgnored() {
        Zombie zombie = new Zombie(mc.level);
        mc.level.addEntity(zombie);
        // The first three ids are the client's own player, an id no entity has, and a non-player;
        // a roll cue for each must be ignored.
        int[] ids = {local.getId(), 99999, zombie.getId(), remote.getId()};
        for (int i = 0; i < 3; i++) {
            ServerPlayNetworking.send(player, new PlayerActionPayload(ids[i], PlayerActionPayload.ROLL, 1, 0, -1));
        }
        // A style index one past the last ParryStyle is out of range, so even the real remote
        // player gets no state from it.
        ServerPlayNetworking.send(player, new PlayerActionPayload(remote.getId(), PlayerActionPayload.PARRY_ATTEMPT,
                0, 0, ParryStyle.values().length));
        ticks(1);
        for (int id : ids) {
            assertNull(PlayerAnimations.get(id));
        }
    }
}
