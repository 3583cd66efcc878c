// Stand-in for the game's Enchantments (class_1893): the keys of the enchantments the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1893 {
    private static final List<class_5321<class_1887>> ALL = new ArrayList<>();

    public static final class_5321<class_1887> field_9111 = key("protection");
    public static final class_5321<class_1887> field_9119 = key("unbreaking");
    public static final class_5321<class_1887> field_9097 = key("thorns");
    public static final class_5321<class_1887> field_9118 = key("sharpness");
    public static final class_5321<class_1887> field_9121 = key("knockback");
    public static final class_5321<class_1887> field_9124 = key("fire_aspect");
    public static final class_5321<class_1887> field_9103 = key("power");
    public static final class_5321<class_1887> field_9116 = key("punch");
    public static final class_5321<class_1887> field_9126 = key("flame");

    private class_1893() {
    }

    /**
     * The game's Enchantments class has no such list; this stub records every key it creates, in
     * declaration order.
     */
    public static List<class_5321<class_1887>> all() {
        return List.copyOf(ALL);
    }

    private static class_5321<class_1887> key(String path) {
        class_5321<class_1887> key = new class_5321<>(class_7924.field_41265.method_29177(), class_2960.minecraft(path));
        ALL.add(key);
        return key;
    }
}
