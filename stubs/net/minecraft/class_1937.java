// Stand-in for the game's World (class_1937): its entities, difficulty, registry key and registries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    private static final class_2960 DIMENSION = class_2960.minecraft("dimension");

    final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> registryKey;
    private final class_5455 registryManager = class_5455.ofVanilla();
    private final class_1267 difficulty;

    public class_1937(class_2960 id, class_1267 difficulty) {
        this.registryKey = new class_5321<>(DIMENSION, id);
        this.difficulty = difficulty;
    }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /** getDifficulty */
    public class_1267 method_8407() {
        return difficulty;
    }

    /** getEntitiesByClass: entities of the class whose box meets the box and that pass the test. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box)) {
                T typed = type.cast(entity);
                if (predicate.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    /** spawnEntity: adds an entity made for this world. */
    public boolean method_8649(class_1297 entity) {
        // This stub refuses an entity made for another world or one already present. The game's
        // server world refuses an entity whose uuid is already in use.
        if (entity.method_73183() != this || entities.contains(entity)) return false;
        return entities.add(entity);
    }

    /** getRegistryManager */
    public class_5455 method_30349() {
        return registryManager;
    }

    public List<class_1297> getEntities() {
        return List.copyOf(entities);
    }
}
