package com.jalterio.minebourne.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-only Minebourne display settings, loaded from
 * {@code config/minebourne-client.json}.
 *
 * <pre>
 * {
 *   "staminaBarPosition": "crosshair",  // crosshair | top_left | above_hotbar
 *   "keyHintShown": false               // internal flag, see KeyHint
 * }
 * </pre>
 *
 * A file that fails to parse is left on disk unchanged and defaults are used
 * in-memory for this session, so a typo never silently wipes the file.
 */
public final class ClientConfig {

    public enum StaminaBarPosition {
        CROSSHAIR, TOP_LEFT, ABOVE_HOTBAR
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("minebourne");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final String FILE_NAME = "minebourne-client.json";

    private static StaminaBarPosition staminaBarPosition = StaminaBarPosition.CROSSHAIR;
    private static boolean keyHintShown = false;
    // Set when the file could not be read; nothing is saved over it this session.
    private static boolean fileUnreadable = false;

    private ClientConfig() {
    }

    public static StaminaBarPosition staminaBarPosition() {
        return staminaBarPosition;
    }

    public static boolean keyHintShown() {
        return keyHintShown;
    }

    /** Marks the one-shot key hint as shown and persists the flag immediately, unless the file
     *  could not be read. */
    public static void markKeyHintShown() {
        keyHintShown = true;
        if (!fileUnreadable) save();
    }

    /** Reads the file (creating it with defaults if absent), then writes it back normalized
     *  so every setting is discoverable. */
    public static void load() {
        FileShape file = new FileShape();
        fileUnreadable = false;
        if (Files.exists(path())) {
            try {
                FileShape read = GSON.fromJson(Files.readString(path(), StandardCharsets.UTF_8), FileShape.class);
                // Gson yields null for an empty or whitespace-only file, which is treated like a
                // missing file.
                if (read != null) {
                    file = read;
                }
            } catch (IOException | JsonParseException e) {
                LOGGER.error("[Minebourne] Could not read {} ({}). Using default display settings; the file was left unchanged.",
                        FILE_NAME, e.getMessage());
                fileUnreadable = true;
                // Returning before the save below keeps an unparseable file byte-for-byte intact;
                // the static fields stay at their defaults for this session only.
                return;
            }
        }
        staminaBarPosition = parse(file.staminaBarPosition);
        keyHintShown = file.keyHintShown;
        // Rewrites the file even when it was read fine, so unknown values come back as the default
        // and missing keys are added.
        save();
    }

    private static void save() {
        FileShape file = new FileShape();
        // Lower-cased with Locale.ROOT so the written name never depends on the system locale (for
        // example a Turkish dotless i).
        file.staminaBarPosition = staminaBarPosition.name().toLowerCase(Locale.ROOT);
        file.keyHintShown = keyHintShown;
        try {
            // Creates the config directory on first run; a failed write is only logged, so
            // in-memory values still hold for the session.
            Files.createDirectories(path().getParent());
            Files.writeString(path(), GSON.toJson(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("[Minebourne] Could not write {}: {}", FILE_NAME, e.getMessage());
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /** Unknown or missing values fall back to the default; warned but never fatal. */
    private static StaminaBarPosition parse(String value) {
        if (value != null) {
            for (StaminaBarPosition p : StaminaBarPosition.values()) {
                // Matching is case-insensitive and ignores surrounding spaces, so " TOP_LEFT " and
                // "top_left" both select TOP_LEFT.
                if (p.name().equalsIgnoreCase(value.trim())) {
                    return p;
                }
            }
            LOGGER.warn("[Minebourne] Unknown staminaBarPosition \"{}\"; use crosshair, top_left or above_hotbar.", value);
        }
        return StaminaBarPosition.CROSSHAIR;
    }

    private static final class FileShape {
        /**
         * Field defaults apply to keys absent from the JSON, because Gson fills only the keys it
         * finds.
         */
        String staminaBarPosition = "crosshair";
        boolean keyHintShown = false;
    }
}
