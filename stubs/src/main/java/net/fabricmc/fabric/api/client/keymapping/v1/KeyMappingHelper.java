// Stand-in for Fabric API's KeyMappingHelper: adds a mod key mapping to the game's key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Unlike Fabric API, this stub does not reject a repeated name.
        KeyMapping.register(mapping);
        Options options = Minecraft.getInstance().options;
        options.keyMappings = Arrays.copyOf(options.keyMappings, options.keyMappings.length + 1);
        options.keyMappings[options.keyMappings.length - 1] = mapping;
        return mapping;
    }
}
