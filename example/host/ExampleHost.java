// Example host: plays the game's part for the mod over the stand-ins in stubs/. It starts the mod as the
// loader does, builds a server world with one player, spawns zombies and skeletons, reloads and kills them,
// and prints what the mod did. It is not part of the mod's jar.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * Static helpers that play the game's part for the mod: they start its entrypoints and fire its
 * spawn and death events in the game's order. main uses them, and so do the tests through TestGame
 * and direct calls.
 */
public final class ExampleHost {
    /**
     * Printed, with nothing else run, when there are not exactly two arguments or either argument
     * is rejected.
     */
    private static final String USAGE = "usage: ExampleHost <peaceful|easy|normal|hard> <mobs of each kind, 1 or more>";

    private ExampleHost() {
    }

    /** Reads fabric.mod.json as the loader does, creates each entrypoint it names and starts it. */
    public static void startMod() throws ReflectiveOperationException, IOException {
        // The descriptor is read from the classpath, not from disk, so it must be packaged beside
        // this class.
        JsonObject entrypoints = readJson("fabric.mod.json").getAsJsonObject("entrypoints");
        // Every main entrypoint is created and started before any client entrypoint, each through
        // create with its no-argument constructor.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
    }

    public static JsonObject readJson(String resource) throws IOException {
        // The resource is looked up through this class's loader, and try-with-resources closes the
        // stream. A missing resource throws IOException instead of returning null, and a top-level
        // value that is not an object fails in getAsJsonObject.
        try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("Missing resource " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        // The class needs a no-argument constructor. A missing class or constructor, or one that
        // throws, reaches startMod as a ReflectiveOperationException.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Adds the entity to its world at the position, then fires ENTITY_LOAD as the game does on a spawn. */
    public static <T extends class_1297> T spawn(class_3218 world, T entity, double x, double y, double z) {
        // Order matters here: the position is set first, then the entity joins the world, then the
        // event fires. ENTITY_LOAD listeners therefore see the entity at its final place and
        // already among the world's entities.
        entity.setPosition(x, y, z);
        world.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, world);
        return entity;
    }

    /** Health 0, then AFTER_DEATH while the mob is still in its world, then the mob leaves the world. */
    public static void kill(class_1309 mob) {
        mob.method_6033(0);
        // The damage source is always built from "player", whatever the mob was actually killed
        // by.
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(mob, new class_1282("player"));
        mob.remove();
    }

    public static void main(String[] args) throws Exception {
        // null and 0 mean "not given": with any argument count other than two they stay that way,
        // and the usage line is printed.
        class_1267 difficulty = null;
        int count = 0;
        if (args.length == 2) {
            // Names match case-insensitively against getName; an unknown name leaves difficulty
            // null.
            for (class_1267 d : class_1267.values()) if (d.getName().equalsIgnoreCase(args[0])) difficulty = d;
            try {
                count = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                // A non-numeric count becomes 0, which the count < 1 check below rejects just like
                // a negative one.
                count = 0;
            }
        }
        if (difficulty == null || count < 1) {
            System.out.println(USAGE);
            return;
        }

        // The mod must start before anything spawns, or no handler would be registered when the
        // first ENTITY_LOAD fires.
        startMod();
        class_3218 world = new class_3218(class_2960.minecraft("overworld"), difficulty);
        // The player joins the world before any mob, so it is already present when each mob's
        // spawn handler runs and can receive its messages.
        class_3222 player = spawn(world, new class_3222(world), 0, 64, 0);
        System.out.println("World " + world.method_27983() + " on " + difficulty.getName() + ", player at 0, 64, 0");

        // Every other pair stands within 16 blocks of the player, the others farther out.
        List<class_1309> mobs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // For count 4 the pairs go to (8, 0), (0, 40), (-8, 0) and (0, -40). The radius
            // alternates 8 and 40 by index, the angle steps by a quarter turn, and rounding turns
            // 40·cos(π/2) into 0.
            double radius = i % 2 == 0 ? 8 : 40;
            double angle = 2 * Math.PI * i / count;
            double x = Math.round(radius * Math.cos(angle));
            double z = Math.round(radius * Math.sin(angle));
            // Each index adds a class_1642 and then a class_1613 two blocks along x, so the list
            // holds 2 × count mobs in that order.
            mobs.add(spawn(world, new class_1642(world), x, 64, z));
            mobs.add(spawn(world, new class_1613(world), x + 2, 64, z));
        }

        System.out.println("\n== Spawned mobs ==");
        for (class_1309 mob : mobs) System.out.println(describe(mob));
        System.out.println("\n== Messages to the player ==");
        player.getMessages().forEach(m -> System.out.println("  " + m));
        System.out.println("== Player's effects ==");
        player.getStatusEffects().values().forEach(e -> System.out.println("  " + e));

        System.out.println("\n== Chunk reload: ENTITY_LOAD again ==");
        // State is captured for every mob before any reload event fires, so a change one mob's
        // reload causes in another is counted too.
        Map<class_1309, String> before = new HashMap<>();
        for (class_1309 mob : mobs) before.put(mob, state(mob));
        int changed = 0;
        for (class_1309 mob : mobs) {
            // The event fires again without re-adding the mob, the way a chunk that is already
            // loaded reloads. A mob counts as changed only if its state string differs.
            ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(mob, world);
            if (!state(mob).equals(before.get(mob))) {
                changed++;
                System.out.println("  changed: " + label(mob) + "\n" + describe(mob));
            }
        }
        System.out.println("  mobs changed by the reload: " + changed);

        System.out.println("\n== Deaths ==");
        for (class_1309 mob : mobs) {
            // Before each kill, every mob still passing method_5805 has its effects copied;
            // Map.copyOf keeps this snapshot from following later changes. LinkedHashMap keeps the
            // report in spawn order.
            Map<class_1309, Map<class_6880<class_1291>, class_1293>> effects = new LinkedHashMap<>();
            for (class_1309 other : mobs) if (other.method_5805()) effects.put(other, Map.copyOf(other.getStatusEffects()));
            // New drops are the class_1542 entities not in this earlier list.
            List<class_1297> itemsBefore = world.getEntities();
            kill(mob);
            System.out.println("  " + label(mob) + " died " + tags(mob));
            for (class_1297 entity : world.getEntities()) {
                if (entity instanceof class_1542 item && !itemsBefore.contains(item)) {
                    System.out.printf("    dropped %s at %.1f, %.1f, %.1f%n", item.getStack(),
                            item.method_23317(), item.method_23318(), item.method_23321());
                }
            }
            effects.forEach((other, old) -> other.getStatusEffects().forEach((type, effect) -> {
                // old.get returns null for an effect the mob did not have, so new effects are
                // reported along with changed ones. Effects that disappeared are never reported.
                if (!effect.equals(old.get(type))) System.out.println("    " + label(other) + " received " + effect);
            }));
        }
    }

    private static String label(class_1297 entity) {
        return entity.method_5864() + " at " + entity.method_24515().method_23854();
    }

    private static String tags(class_1297 entity) {
        return entity.method_5752().toString();
    }

    private static String describe(class_1309 mob) {
        StringBuilder out = new StringBuilder(label(mob)).append('\n');
        out.append("    tags: ").append(tags(mob)).append('\n');
        class_2561 name = mob.getCustomName();
        if (name != null) out.append("    name: ").append(name).append(" (visible: ").append(mob.isCustomNameVisible()).append(")\n");
        out.append("    max health ").append(base(mob, class_5134.field_23716)).append(", health ").append(mob.getHealth())
                .append(", attack damage ").append(base(mob, class_5134.field_23721)).append('\n');
        mob.getEquipment().forEach((slot, stack) -> out.append("    ").append(slot).append(": ").append(stack).append('\n'));
        mob.getStatusEffects().values().forEach(e -> out.append("    effect: ").append(e).append('\n'));
        // stripTrailing drops the last newline so println adds no blank line after each mob.
        return out.toString().stripTrailing();
    }

    /**
     * Returns a boxed null when the mob has no instance of the attribute; it prints as "null" and
     * still compares in state.
     */
    private static Double base(class_1309 mob, class_6880<class_1320> attribute) {
        class_1324 instance = mob.method_5996(attribute);
        return instance == null ? null : instance.method_6201();
    }

    private static String state(class_1309 mob) {
        // Tags, health, both attribute bases and equipment are joined into one string; status
        // effects are left out. A reload that only reapplies effects therefore does not count as a
        // change.
        return Arrays.asList(mob.method_5752(), mob.getHealth(), base(mob, class_5134.field_23716),
                base(mob, class_5134.field_23721), mob.getEquipment()).toString();
    }
}
