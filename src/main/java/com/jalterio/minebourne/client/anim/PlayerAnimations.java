package com.jalterio.minebourne.client.anim;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.client.multiplayer.ClientLevel;

/** Client-side roll/parry animation state keyed by player entity id. */
public final class PlayerAnimations {

    private static final Int2ObjectMap<PlayerAnimState> STATES = new Int2ObjectOpenHashMap<>();
    private static ClientLevel trackedLevel;

    private PlayerAnimations() {
    }

    public static PlayerAnimState get(int entityId) {
        return STATES.get(entityId);
    }

    public static PlayerAnimState getOrCreate(int entityId) {
        // States are created lazily on the first animation event. tick removes them once idle, so
        // entries do not build up for inactive players.
        return STATES.computeIfAbsent(entityId, id -> new PlayerAnimState());
    }

    /** Advance every player's timers once per client tick, and drop states that have gone idle. */
    public static void tick(ClientLevel level) {
        // Entity ids are per level, so stale entries could attach animations to the wrong entity
        // after a level change. The switching tick only clears and advances nothing.
        if (level != trackedLevel) {
            // dimension change / rejoin: every entry belongs to the old level's entity ids
            STATES.clear();
            trackedLevel = level;
            return;
        }
        STATES.values().forEach(PlayerAnimState::tick);
        // Removed after ticking, so a state that finishes this tick is dropped at once.
        STATES.values().removeIf(PlayerAnimState::idle);
    }

    public static void clear() {
        STATES.clear();
        // Setting this to null makes the next tick see a "new" level and clear again.
        trackedLevel = null;
    }
}
