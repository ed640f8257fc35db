// Stand-in for Fabric API's PlayerLookup: every other player in the entity's level tracks it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    public static Collection<ServerPlayer> tracking(Entity entity) {
        if (!(entity.level() instanceof ServerLevel level)) return List.of();
        // Ignores tracking range, unlike Fabric API, which asks the entity tracker.
        return level.players().stream().filter(p -> p != entity).toList();
    }
}
