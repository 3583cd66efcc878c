// Stand-in for the game's EntityAttributes (class_5134): the attributes the mod scales.
package net.minecraft;

public final class class_5134 {
    private static final class_2960 REGISTRY = class_2960.minecraft("attribute");

    public static final class_6880<class_1320> field_23716 = attribute("max_health");
    public static final class_6880<class_1320> field_23721 = attribute("attack_damage");

    private class_5134() {
    }

    /**
     * Blank attributes here hold no default value or range.
     */
    private static class_6880<class_1320> attribute(String path) {
        return new class_6880.class_6883<>(new class_5321<>(REGISTRY, class_2960.minecraft(path)), new class_1320());
    }
}
