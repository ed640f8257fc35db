// Stand-in for Minecraft's InputConstants: keys by type and GLFW key code, as Minecraft 26.1 reads them.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYBOARD, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        /** Letters for the GLFW key codes 65 (A) to 90 (Z); other keys by their code. */
        public Component getDisplayName() {
            if (type == Type.KEYBOARD && value >= 'A' && value <= 'Z') {
                return Component.literal(String.valueOf((char) value));
            }
            return Component.literal(type.name().toLowerCase() + " " + value);
        }
    }
}
