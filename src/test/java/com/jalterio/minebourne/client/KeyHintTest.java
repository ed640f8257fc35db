/*
 * Checks the mod's four key bindings with their default keys, the one-time chat hint shown on
 * first join, and, after a reboot in the same game folder, that the hint does not come back.
 */
package com.jalterio.minebourne.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import com.jalterio.minebourne.GameHarness;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class KeyHintTest extends GameHarness {
    @Test
    void firstJoinListsTheKeysOnceEver() throws Exception {
        // Keeps only bindings in the mod's key category and formats each as name=key, in the order
        // the options list them.
        List<String> keys = Arrays.stream(mc.options.keyMappings)
                .filter(k -> k.getCategory().id().equals(Identifier.fromNamespaceAndPath("minebourne", "keys")))
                .map(k -> Component.translatable(k.getName()).getString() + "=" + k.getTranslatedKeyMessage().getString())
                .toList();
        assertEquals(List.of("Roll=C", "Parry=V", "Switch Shoulder=O", "Lock On=R"), keys);
        // The hint lists the keys in its own order, with Lock On before Switch Shoulder, unlike
        // the binding list above.
        assertEquals(List.of("""
                MineBourne controls:
                  Roll: C
                  Parry: V
                  Lock On: R
                  Switch Shoulder: O
                Rebind them in Options > Controls > Key Binds."""),
                mc.gui.hud.getChat().getMessages().stream().map(Component::getString).toList());

        // Second boot on the same game folder: the saved flag keeps the hint away.
        shutDown();
        // The @TempDir folder lasts for the whole test, so the flag saved on the first join is
        // still there after this boot.
        boot();
        assertEquals(List.of(), mc.gui.hud.getChat().getMessages());
    }
}
