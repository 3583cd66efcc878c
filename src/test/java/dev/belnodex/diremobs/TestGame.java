/*
 * Shared setup for the tests. Its static state lives as long as the JVM, so the mod is started
 * only once however many tests run, and each new world takes a fresh counted key. Tests call
 * config first, then world, then the spawn helpers. The helpers place entities at y 64 through
 * ExampleHost.spawn, so every spawn handler runs just as in the game.
 */
package dev.belnodex.diremobs;

import dev.belnodex.diremobs.config.DireMobsConfig;
import dev.belnodex.diremobs.core.MobTier;

import host.ExampleHost;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** The game's part for the tests: the mod started once through fabric.mod.json, fresh worlds, spawns. */
final class TestGame {
    private static boolean started;
    /**
     * Counts worlds made so far; each one's key takes the next number.
     */
    private static int worlds;

    private TestGame() {
    }

    static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("dire-mobs.json");
    }

    /** Writes the config file (none for null) and drops the cached config, so the next read loads it. */
    static void config(String json) throws Exception {
        Files.createDirectories(configFile().getParent());
        // null deletes the file, so the mod sees a missing config and writes its defaults.
        if (json == null) Files.deleteIfExists(configFile());
        else Files.writeString(configFile(), json);
        // Without clearing the private static INSTANCE, DireMobsConfig.get() would keep returning
        // the previous test's settings.
        Field instance = DireMobsConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A server world with a key of its own, so boss caps never carry over between tests. */
    static class_3218 world(class_1267 difficulty) throws Exception {
        if (!started) {
            ExampleHost.startMod();
            started = true;
        }
        // The pre-increment makes the first key test_1, then test_2, and so on; no two worlds in a
        // run share a key.
        return new class_3218(class_2960.minecraft("test_" + ++worlds), difficulty);
    }

    static class_1642 zombie(class_3218 world, double x, double z) {
        return ExampleHost.spawn(world, new class_1642(world), x, 64, z);
    }

    static class_1613 skeleton(class_3218 world, double x, double z) {
        return ExampleHost.spawn(world, new class_1613(world), x, 64, z);
    }

    static class_3222 player(class_3218 world, double x, double z) {
        return ExampleHost.spawn(world, new class_3222(world), x, 64, z);
    }

    static boolean is(class_1297 mob, MobTier tier) {
        // MINI_BOSS becomes "diremobs:tier:mini_boss", matching the tags the mod writes.
        return mob.method_5752().contains("diremobs:tier:" + tier.name().toLowerCase());
    }

    /** Spawns until a mob of the tier appears, taking the others out of the world again. */
    static <T extends class_1309> T until(MobTier tier, Supplier<T> spawn) {
        // Mobs of the wrong tier leave the world again; their spawn handlers have already run.
        // After 300 misses the calling test fails with an AssertionError.
        for (int i = 0; i < 300; i++) {
            T mob = spawn.get();
            if (is(mob, tier)) return mob;
            mob.remove();
        }
        throw new AssertionError("no " + tier + " in 300 spawns");
    }

    static int level(class_1799 stack, String enchantment) {
        // Sums the levels whose key's method_55840 equals "minecraft:" plus the name, giving 0
        // when the enchantment is absent.
        return stack.getEnchantments().getLevels().entrySet().stream()
                .filter(e -> e.getKey().method_55840().equals("minecraft:" + enchantment))
                .mapToInt(e -> e.getValue()).sum();
    }

    static List<class_1542> items(class_1937 world) {
        return world.getEntities().stream().filter(e -> e instanceof class_1542).map(e -> (class_1542) e).toList();
    }
}
