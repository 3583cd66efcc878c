// Stand-in for the game's Items (class_1802): the items the mod hands out.
package net.minecraft;

/**
 * Holds only the items used here, each a bare id with none of the game item's settings or
 * registration.
 */
public final class class_1802 {
    public static final class_1792 field_8477 = item("diamond");
    public static final class_1792 field_22021 = item("netherite_scrap");
    public static final class_1792 field_8370 = item("leather_boots");
    public static final class_1792 field_8570 = item("leather_leggings");
    public static final class_1792 field_8577 = item("leather_chestplate");
    public static final class_1792 field_8267 = item("leather_helmet");
    public static final class_1792 field_8313 = item("chainmail_boots");
    public static final class_1792 field_8218 = item("chainmail_leggings");
    public static final class_1792 field_8873 = item("chainmail_chestplate");
    public static final class_1792 field_8283 = item("chainmail_helmet");
    public static final class_1792 field_8660 = item("iron_boots");
    public static final class_1792 field_8396 = item("iron_leggings");
    public static final class_1792 field_8523 = item("iron_chestplate");
    public static final class_1792 field_8743 = item("iron_helmet");
    public static final class_1792 field_8285 = item("diamond_boots");
    public static final class_1792 field_8348 = item("diamond_leggings");
    public static final class_1792 field_8058 = item("diamond_chestplate");
    public static final class_1792 field_8805 = item("diamond_helmet");
    public static final class_1792 field_22030 = item("netherite_boots");
    public static final class_1792 field_22029 = item("netherite_leggings");
    public static final class_1792 field_22028 = item("netherite_chestplate");
    public static final class_1792 field_22027 = item("netherite_helmet");
    public static final class_1792 field_8528 = item("stone_sword");
    public static final class_1792 field_8371 = item("iron_sword");
    public static final class_1792 field_8475 = item("iron_axe");
    public static final class_1792 field_8802 = item("diamond_sword");
    public static final class_1792 field_8556 = item("diamond_axe");
    public static final class_1792 field_22022 = item("netherite_sword");
    public static final class_1792 field_8102 = item("bow");

    private class_1802() {
    }

    /**
     * Makes a new item from its id alone instead of registering one, so nothing checks for
     * duplicate ids.
     */
    private static class_1792 item(String path) {
        return new class_1792(class_2960.minecraft(path));
    }
}
