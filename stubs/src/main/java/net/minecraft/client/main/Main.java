// Stand-in for the game's start as Fabric Loader runs it: loads the mods that fabric.mod.json names, starts an
// integrated server with one level, joins one local player, runs ticks, then leaves and stops, printing what
// the game showed. Usage: Main [--gameDir DIR] [--ticks N]
package net.minecraft.client.main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of("run");
        int ticks = 100;
        // Only --gameDir and --ticks are read, as pairs; any other option throws and a trailing
        // lone argument is ignored, whereas Minecraft's own launcher reads many more options and
        // passes over ones it does not know.
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--ticks" -> ticks = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Minecraft mc = loadMods(gameDir);
        MinecraftServer server = startServer();
        ServerPlayer player = join(server, mc);
        for (int i = 0; i < ticks; i++) {
            tick(server, mc);
            // Every frame gets a partial tick of 1.0, and exactly one frame follows each tick,
            // while the real game renders at its own frame rate and interpolates between ticks.
            mc.gameRenderer.render(ignored -> 1.0F);
        }
        leave(server, mc, player);
        server.stopServer();
        mc.tick();

        System.out.println("Ran " + ticks + " ticks in " + gameDir.toAbsolutePath());
        for (Component line : mc.gui.hud.getChat().getMessages()) System.out.println("[chat] " + line.getString());
        ServerLevel level = server.overworld();
        for (ServerLevel.Sound s : level.sounds()) {
            System.out.printf("[sound] %s at (%.2f, %.2f, %.2f) volume %.2f pitch %.2f%n",
                    s.sound(), s.x(), s.y(), s.z(), s.volume(), s.pitch());
        }
        for (ServerLevel.Particles p : level.particles()) {
            System.out.printf("[particles] %s x%d at (%.2f, %.2f, %.2f)%n", p.type(), p.count(), p.x(), p.y(), p.z());
        }
    }

    /** Empties every registry and event, sets the game folder, creates the client, then runs each
     *  `main` and then each `client` entrypoint of every fabric.mod.json on the classpath. */
    public static Minecraft loadMods(Path gameDir) throws IOException {
        EventFactory.clearAll();
        PayloadTypeRegistry.clearAll();
        ServerPlayNetworking.clearAll();
        ClientPlayNetworking.clearAll();
        HudElementRegistry.clearAll();
        KeyMapping.clearAll();
        FabricLoader.getInstance().setGameDir(gameDir);
        Minecraft mc = new Minecraft();
        List<JsonObject> mods = new ArrayList<>();
        // Every fabric.mod.json the class loader can see counts as a mod, with no dependency
        // checks or ordering, unlike Fabric Loader.
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                Language.load(mod.get("id").getAsString());
                mods.add(mod);
            }
        }
        for (String kind : new String[]{"main", "client"}) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                    Object instance = create(entry.getAsString());
                    if (instance instanceof ModInitializer init && kind.equals("main")) init.onInitialize();
                    if (instance instanceof ClientModInitializer init && kind.equals("client")) init.onInitializeClient();
                }
            }
        }
        return mc;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create entrypoint " + className, e);
        }
    }

    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    /** Joins a local player: the client enters the world, then server and client JOIN fire. */
    public static ServerPlayer join(MinecraftServer server, Minecraft mc) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Player");
        ClientLevel level = new ClientLevel();
        LocalPlayer local = new LocalPlayer(level, "Player");
        local.setId(player.getId());
        local.setUUID(player.getUUID());
        ClientPacketListener connection = new ClientPacketListener(mc);
        mc.setLevel(level, local, connection);
        server.getPlayerList().placeNewPlayer(player, connection);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, mc);
        return player;
    }

    /** One server tick, then one client tick. */
    public static void tick(MinecraftServer server, Minecraft mc) {
        server.tickServer();
        mc.tick();
    }

    public static void leave(MinecraftServer server, Minecraft mc, ServerPlayer player) {
        mc.disconnect();
        server.getPlayerList().remove(player);
    }
}
