// Stand-in for Minecraft's InputConstants: keys by type and GLFW key code, as Minecraft 26.1 reads them.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_C = 67;
    public static final int KEY_O = 79;
    public static final int KEY_R = 82;
    public static final int KEY_V = 86;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int value) {
            // A new Key on each call; Minecraft caches one per code.
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        /** Letters for the GLFW key codes 65 (A) to 90 (Z); other keys by their code. */
        public Component getDisplayName() {
            if (type == Type.KEYSYM && value >= 'A' && value <= 'Z') {
                return Component.literal(String.valueOf((char) value));
            }
            return Component.literal(type.name().toLowerCase() + " " + value);
        }
    }
}
