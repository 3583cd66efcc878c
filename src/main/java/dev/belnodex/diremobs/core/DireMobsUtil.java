package dev.belnodex.diremobs.core;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Consolidated helpers shared by Zombie + Skeleton handlers.
 */
public final class DireMobsUtil {

    private DireMobsUtil() {}

    /** Returns true with the given probability (0.0..1.0). */
    public static boolean chance(double probability) {
        // nextDouble is in [0, 1). A probability of 0 never passes, and 1.0 or above always
        // passes.
        return ThreadLocalRandom.current().nextDouble() < probability;
    }

    /**
     * Adds an enchantment to an ItemStack, if the enchantment exists in the world's registry.
     */
    public static void addEnchantment(class_3218 world, class_1799 stack, class_2960 enchantId, int level) {
        class_2378<class_1887> reg = world.method_30349().method_30530(class_7924.field_41265);

        // An id missing from the registry is skipped silently, leaving the stack unchanged.
        class_6880<class_1887> ench = reg.method_10223(enchantId).orElse(null);
        if (ench != null) {
            class_1890.method_57531(stack, builder -> builder.method_57550(ench, level));
        }
    }

    /**
     * Single-call equip helper (keeps diagnostics consistent).
     */
    public static void equipWithDebug(class_1309 e, class_1304 slot, class_1799 stack) {
        e.method_5673(slot, stack);
    }

    /**
     * Debug formatting helpers for enchantment entries (currently unused).
     */
    private static String joinWithComma(String a, String b) { return a + "," + b; }
    private static String describeEntry(Object2IntMap.Entry e) {
        return ((class_6880) e.getKey()).method_55840() + ":" + e.getIntValue();
    }
}
