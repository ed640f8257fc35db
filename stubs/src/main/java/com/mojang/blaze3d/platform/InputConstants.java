// Stand-in for Minecraft's InputConstants: keys by type and SDL scan code.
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
        /** Letters for the SDL scan codes 4 (A) to 29 (Z); other keys by their code. */
        public Component getDisplayName() {
            if (type == Type.KEYBOARD && value >= 4 && value <= 29) {
                return Component.literal(String.valueOf((char) ('A' + value - 4)));
            }
            return Component.literal(type.name().toLowerCase() + " " + value);
        }
    }
}
