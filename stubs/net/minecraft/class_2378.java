// Stand-in for the game's Registry (class_2378): entries by id, in the order they were registered.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

    public class_6880.class_6883<T> register(class_5321<T> key, T value) {
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(key, value);
        // A repeated id silently replaces the old entry here, while the game's registry throws on
        // a duplicate key.
        entries.put(key.method_29177(), entry);
        return entry;
    }

    /** getEntry */
    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }
}
