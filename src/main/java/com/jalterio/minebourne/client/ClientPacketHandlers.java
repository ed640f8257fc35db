/*
 * Client-side entry points that the network channel calls for each server-to-client payload,
 * forwarding most of them to MineBourneClient. It also checks whether the current server
 * connection has the mod's channel.
 */
package com.jalterio.minebourne.client;

import com.jalterio.minebourne.MineBourneClient;
import com.jalterio.minebourne.ParryFeedbackPayload;
import com.jalterio.minebourne.PlayerActionPayload;
import com.jalterio.minebourne.SettingsSyncPayload;
import com.jalterio.minebourne.StaminaPayload;
import com.jalterio.minebourne.network.Network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPacketHandlers
{
    private ClientPacketHandlers()
    {
    }

    /**
     * The payload's contents go unused; the packet's arrival alone triggers the feedback.
     */
    public static void parryFeedback(ParryFeedbackPayload payload)
    {
        MineBourneClient.onParryFeedback();
    }

    public static void stamina(StaminaPayload payload)
    {
        MineBourneClient.onStamina(payload);
    }

    public static void settings(SettingsSyncPayload payload)
    {
        MineBourneClient.onSettings(payload);
    }

    public static void playerAction(PlayerActionPayload payload)
    {
        MineBourneClient.onPlayerAction(payload);
    }

    public static boolean serverHasMod()
    {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        // A null connection yields false rather than being dereferenced.
        return connection != null && Network.isPresent(connection.m_104910_());
    }
}
