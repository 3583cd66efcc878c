// Stand-in for the game's RegistryKey (class_5321): the id of a value within a registry.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    /** getValue */
    public class_2960 method_29177() {
        return value;
    }

    @Override
    public String toString() {
        // Omits registry, unlike the game.
        return value.toString();
    }
}
