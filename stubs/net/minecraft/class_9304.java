// Stand-in for the game's ItemEnchantmentsComponent (class_9304) and its Builder (class_9304.class_9305).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_9304 {
    public static final class_9304 EMPTY = new class_9304(Map.of());

    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    public Map<class_6880<class_1887>, Integer> getLevels() {
        return levels;
    }

    @Override
    public String toString() {
        return levels.entrySet().stream().map(e -> e.getKey().method_55840() + " " + e.getValue())
                .collect(Collectors.joining(", "));
    }

    public static final class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 from) {
            this.levels = new LinkedHashMap<>(from.levels);
        }

        /** add: keeps the higher of the old and the new level. */
        public void method_57550(class_6880<class_1887> enchantment, int level) {
            // Levels above 255 are kept as given here, whereas the game caps them at 255 before
            // merging.
            if (level > 0) levels.merge(enchantment, level, Math::max);
        }

        public class_9304 build() {
            return new class_9304(levels);
        }
    }
}
