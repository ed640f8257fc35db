package com.jalterio.minebourne.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * The first-launch key hint: lists the mod's actions and their bound keys in chat once,
 * then never again (until the config flag is reset).
 */
public final class KeyHint {

    private KeyHint() {
    }

    /** Prints the hint and flips the persistent flag; a no-op on every later call. */
    public static void showOnce(Minecraft mc, KeyMapping roll, KeyMapping parry,
                                KeyMapping lockOn, KeyMapping shoulder) {
        if (ClientConfig.keyHintShown()) {
            return;
        }
        // The flag is set and saved (unless the config file could not be read) before the message is
        // built, so a failure further down still never repeats the hint.
        ClientConfig.markKeyHintShown();

        MutableComponent message = Component.translatable("message.minebourne.key_hint.title")
                .withStyle(ChatFormatting.GOLD)
                .append(line("key.minebourne.roll", roll))
                .append(line("key.minebourne.parry", parry))
                .append(line("key.minebourne.lock_on", lockOn))
                .append(line("key.minebourne.shoulder", shoulder))
                .append(Component.literal("\n"))
                .append(Component.translatable("message.minebourne.key_hint.rebind")
                        .withStyle(ChatFormatting.GRAY));
        mc.gui.hud.getChat().addClientSystemMessage(message);
    }

    private static Component line(String actionKey, KeyMapping mapping) {
        // Each entry starts on its own indented line under the title; the bound key is read at
        // call time, so rebinds show.
        return Component.literal("\n  ")
                .append(Component.translatable(actionKey).withStyle(ChatFormatting.WHITE))
                .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                .append(mapping.getTranslatedKeyMessage().copy().withStyle(ChatFormatting.YELLOW));
    }
}
