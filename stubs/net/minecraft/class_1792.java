// Stand-in for the game's Item (class_1792): known by its id.
package net.minecraft;

public final class class_1792 implements class_1935 {
    private final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
