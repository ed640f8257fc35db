// Stand-in for Fabric API's LevelExtractionContext: just what MineBourne calls.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.DeltaTracker;

public interface LevelExtractionContext {
    DeltaTracker deltaTracker();
}
