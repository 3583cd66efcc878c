// Stand-in for the game's RegistryEntry (class_6880) and its Reference (class_6880.class_6883).
package net.minecraft;

public interface class_6880<T> {
    /** getIdAsString */
    String method_55840();

    T value();

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String method_55840() {
            return key.method_29177().toString();
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public String toString() {
            // The game's Reference prints its key and value instead.
            return method_55840();
        }
    }
}
