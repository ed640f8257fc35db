// Stand-in for Minecraft's Minecraft: the client, its world, options, GUI, tasks and tick.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static final double PICK_RANGE = 20.0;
    private static Minecraft instance;

    public final Options options = new Options();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    private final Window window = new Window();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ClientPacketListener connection;
    private Entity cameraEntity;
    private boolean pause;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity cameraEntity) {
        this.cameraEntity = cameraEntity;
    }

    public boolean isPaused() {
        return pause;
    }

    public void setPaused(boolean pause) {
        this.pause = pause;
    }

    public void setScreen(Screen screen) {
        gui.setScreen(screen);
    }

    /** Runs the task at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Enters a world: the level, the player (also the camera entity) and the link to the server. */
    public void setLevel(ClientLevel level, LocalPlayer player, ClientPacketListener connection) {
        this.level = level;
        this.player = player;
        this.cameraEntity = player;
        this.connection = connection;
        level.addEntity(player);
    }

    /** Leaves the world: fires DISCONNECT, then forgets level, player and connection. */
    public void disconnect() {
        if (connection == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        level = null;
        player = null;
        cameraEntity = null;
        connection = null;
        hitResult = null;
    }

    /** Runs queued tasks and received payloads, ticks the world, picks what the player aims at, then END_CLIENT_TICK. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        if (connection != null) connection.tick();
        if (level != null && !pause) level.tick();
        if (player != null) {
            Vec3 eye = player.getEyePosition();
            // Blocks only, out to 20, unlike Minecraft, which uses the player's interaction ranges
            // and also picks entities.
            hitResult = level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(PICK_RANGE)),
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
