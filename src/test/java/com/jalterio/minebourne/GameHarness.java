package com.jalterio.minebourne;

import java.io.IOException;
import java.nio.file.Path;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod as the stand-in's launcher does: both entrypoints, a server, one joined player, one tick. */
public abstract class GameHarness {
    /**
     * These key codes match the default bindings (C, V, O, R), so press() fires the mod's keys.
     */
    protected static final int ROLL = InputConstants.KEY_C, PARRY = InputConstants.KEY_V,
            SHOULDER = InputConstants.KEY_O, LOCK_ON = InputConstants.KEY_R;

    /**
     * A fresh folder for each test keeps saved config and flags from leaking between tests. A
     * reboot within one test reuses it.
     */
    @TempDir
    protected Path gameDir;
    protected Minecraft mc;
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;
    protected LocalPlayer local;

    @BeforeEach
    protected void boot() throws IOException {
        mc = Main.loadMods(gameDir);
        server = Main.startServer();
        level = server.overworld();
        player = Main.join(server, mc);
        local = mc.player;
        // One tick so join-time work has run before the test body starts.
        ticks(1);
    }

    @AfterEach
    protected void shutDown() {
        // Leave needs a joined client player, so it is skipped when none is present.
        if (mc.player != null) Main.leave(server, mc, player);
        server.stopServer();
        mc.tick();
    }

    protected void ticks(int count) {
        // Each step advances the server and the client together by one tick.
        for (int i = 0; i < count; i++) Main.tick(server, mc);
    }

    /** Clicks a key by its GLFW key code, as a key press does. */
    protected static void press(int code) {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(code));
    }

    protected static void hold(KeyMapping key, boolean held) {
        // Sets the held state directly; unlike press(), no click is counted.
        KeyMapping.set(key.getKey(), held);
    }

    /** The same item in the same hand of the server player and the client's player. */
    protected void arm(InteractionHand hand, Item item) {
        player.setItemInHand(hand, new ItemStack(item));
        // Each side gets its own stack, so changes to one never reach the other.
        local.setItemInHand(hand, new ItemStack(item));
    }

    /** A second player on the server, with no client of its own. */
    protected ServerPlayer otherPlayer() {
        ServerPlayer other = new ServerPlayer(server, level, "Other");
        server.getPlayerList().placeNewPlayer(other, null);
        return other;
    }

    protected Zombie zombie(double x, double y, double z) {
        Zombie zombie = new Zombie(level);
        // Positioned before it is added, so it spawns at x, y, z with zero yaw and pitch.
        zombie.snapTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(zombie);
        return zombie;
    }
}
