// Stand-in for Fabric API's EventFactory; it also lets the launcher empty every event before mods load.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private static final List<Event<?>> ALL = new ArrayList<>();

    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<T> type, Function<T[], T> invokerFactory) {
        Event<T> event = new Event<>(type, invokerFactory);
        ALL.add(event);
        return event;
    }

    public static void clearAll() {
        ALL.forEach(Event::clear);
    }
}
