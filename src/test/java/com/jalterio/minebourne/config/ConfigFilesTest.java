/*
 * Checks the two JSON config files under the game dir. The client file is written with defaults
 * when missing. Its bar position is read ignoring case and spaces and written back in lower case;
 * an unknown position falls back to crosshair; a malformed file is left untouched. The combat file
 * is written with defaults on register, then read again and sanitized each time the server starts
 * and rewritten with the clamped values. An empty or cut-off combat file gives the defaults and is
 * not rewritten.
 */
package com.jalterio.minebourne.config;

import static org.junit.jupiter.api.Assertions.*;

import com.jalterio.minebourne.client.ClientConfig;
import com.jalterio.minebourne.client.ClientConfig.StaminaBarPosition;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFilesTest {
    @TempDir
    Path dir;

    @Test
    void clientConfig() throws Exception {
        // Points the loader at the temp dir so both files are created there.
        FabricLoader.getInstance().setGameDir(dir);
        Path file = dir.resolve("config/minebourne-client.json");
        ClientConfig.load();
        // A missing file is created with the defaults in two-space indented JSON.
        assertEquals("{\n  \"staminaBarPosition\": \"crosshair\",\n  \"keyHintShown\": false\n}",
                Files.readString(file));

        Files.writeString(file, "{\"staminaBarPosition\": \" TOP_LEFT \"}");
        ClientConfig.load();
        assertEquals(StaminaBarPosition.TOP_LEFT, ClientConfig.staminaBarPosition());
        assertEquals("{\n  \"staminaBarPosition\": \"top_left\",\n  \"keyHintShown\": false\n}",
                Files.readString(file));

        Files.writeString(file, "{\"staminaBarPosition\": \"middle\", \"keyHintShown\": true}");
        ClientConfig.load();
        // An unknown position falls back to crosshair while keyHintShown still loads.
        assertEquals(StaminaBarPosition.CROSSHAIR, ClientConfig.staminaBarPosition());
        assertTrue(ClientConfig.keyHintShown());
        assertTrue(Files.readString(file).contains("\"crosshair\""));

        Files.writeString(file, "{\"keyHintShown\": ");
        ClientConfig.load();
        // Malformed JSON is not rewritten.
        assertEquals("{\"keyHintShown\": ", Files.readString(file));
    }

    @Test
    void combatConfig() throws Exception {
        // Clears listeners left from earlier runs, so the server-starting event only reaches the
        // one that register() adds.
        EventFactory.clearAll();
        FabricLoader.getInstance().setGameDir(dir);
        Path file = dir.resolve("config/minebourne.json");
        CombatConfig.register();
        assertEquals(CombatSettings.DEFAULTS, CombatConfig.current());
        assertTrue(Files.readString(file).contains("\"rollCost\": 25,"));

        Files.writeString(file, "{\"staminaMax\": NaN, \"rollCost\": 500, \"parryWindowTicks\": 0, \"staggerTicks\": 30}");
        // Firing the starting event reloads the file; the handler is given a null server.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(null);
        CombatSettings s = CombatConfig.current();
        // A NaN maximum goes to 1, so rollCost 500 is capped at 1. A window of 0 is raised to 1,
        // and staggerTicks 30 is kept.
        assertEquals(1f, s.staminaMax());
        assertEquals(1, s.rollCost());
        assertEquals(1, s.parryWindowTicks());
        assertEquals(30, s.staggerTicks());
        String text = Files.readString(file);
        assertTrue(text.contains("\"staminaMax\": 1.0,") && text.contains("\"rollCost\": 1,"), text);

        // An empty file and a cut-off one both give the defaults and stay exactly as written.
        for (String bad : new String[] {"", "{\"rollCost\": "}) {
            Files.writeString(file, bad);
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(null);
            assertEquals(CombatSettings.DEFAULTS, CombatConfig.current());
            assertEquals(bad, Files.readString(file));
        }
    }
}
