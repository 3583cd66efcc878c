// Stand-in for the game's EntityType (class_1299): one instance per kind, with its size.
package net.minecraft;

/**
 * Only four kinds exist here, while the game defines every entity type.
 */
public final class class_1299 {
    public static final class_1299 ZOMBIE = new class_1299("minecraft:zombie", 0.6, 1.95);
    public static final class_1299 SKELETON = new class_1299("minecraft:skeleton", 0.6, 1.99);
    public static final class_1299 PLAYER = new class_1299("minecraft:player", 0.6, 1.8);
    public static final class_1299 ITEM = new class_1299("minecraft:item", 0.25, 0.25);

    private final String id;
    final double width;
    final double height;

    private class_1299(String id, double width, double height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return id;
    }
}
