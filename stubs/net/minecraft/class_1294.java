// Stand-in for the game's StatusEffects (class_1294): the effects the mod gives.
package net.minecraft;

public final class class_1294 {
    private static final class_2960 REGISTRY = class_2960.minecraft("mob_effect");

    public static final class_6880<class_1291> field_5909 = effect("slowness");
    public static final class_6880<class_1291> field_5911 = effect("weakness");
    public static final class_6880<class_1291> field_5907 = effect("resistance");
    public static final class_6880<class_1291> field_5910 = effect("strength");
    public static final class_6880<class_1291> field_5904 = effect("speed");
    public static final class_6880<class_1291> field_5912 = effect("glowing");

    private class_1294() {
    }

    /**
     * Builds each entry around a blank effect, not one registered in the game.
     */
    private static class_6880<class_1291> effect(String path) {
        return new class_6880.class_6883<>(new class_5321<>(REGISTRY, class_2960.minecraft(path)), new class_1291());
    }
}
