// Stand-in for the game's DynamicRegistryManager (class_5455): the registries a world reads, here the
// enchantment registry with one entry for each class_1893 key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public static class_5455 ofVanilla() {
        class_5455 manager = new class_5455();
        class_2378<class_1887> enchantments = new class_2378<>();
        for (class_5321<class_1887> key : class_1893.all()) enchantments.register(key, new class_1887());
        // Only the enchantment registry is held, so any other key makes method_30530 throw.
        manager.registries.put(class_7924.field_41265, enchantments);
        return manager;
    }

    /** getOrThrow */
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) registry;
    }
}
