package dev.belnodex.diremobs.core;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * DireNameGenerator
 * Single source of truth for naming ALL dire tiers.
 *
 * Lightweight name banks (flavor first).
 * - Champion names: "Title First Last" (example: Gravebound Marlow Kane)
 * - Mini-boss names: "The Title First Last" (example: The Ruiner Marlow Kane)
 *
 * Tier names apply ONLY to CHAMPION / MINI_BOSS; other tiers get the capitalized mob key.
 */
public final class DireNameGenerator {

    private DireNameGenerator() {}

    // ------------------------------------------------------------
    // Minimal word banks
    // ------------------------------------------------------------

    private static final List<String> TITLES_CHAMPION = List.of(
            "Gravebound", "Dreadwalker", "Rot-Knight", "Nightjaw", "Ironwretch",
            "Cryptborn", "Hollow-Eyed", "Wyrm-Touched", "Blackbloom", "Ashen"
    );

    private static final List<String> TITLES_MINIBOSS = List.of(
            "The Ruiner", "The Unburied", "The Hunger", "The Bell-Toller", "The Plague",
            "The Pale King", "The Gravetide", "The Harrowed", "The Hexed", "The Breaker"
    );

    /**
     * "Epithet" words for skeleton/archery style naming.
     */
    private static final List<String> SKELETON_EPITHETS = List.of(
            "Bone-Archer", "Grave Marksman", "Rattle-Shot", "Ash Sniper"
    );

    /**
     * "Epithet" words for zombies.
     */
    private static final List<String> ZOMBIE_EPITHETS = List.of(
            "Rotwalker", "Graveborn", "Hunger-Host", "Crypt Stalker"
    );

    private static final List<String> FIRST = List.of(
            "Marlow", "Silas", "Gideon", "Elias", "Varrin", "Corvin",
            "Dorian", "Rook", "Bram", "Lucan", "Nyx", "Kara", "Mira",
            "Vesper", "Sable", "Rowan", "Iris", "Wren", "Lark", "Ash"
    );

    private static final List<String> LAST = List.of(
            "Kane", "Black", "Grimm", "Hallow", "Rook", "Thorne", "Crowe",
            "Mourn", "Dusk", "Wolfe", "Fell", "Graves", "Shade", "Wraith",
            "Rotwood", "Cinder", "Barrow", "Vile", "Sorrow", "Husk"
    );

    // ------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------

    /**
     * Generates a display name for the given mob + tier.
     *
     * mobKey should be a stable key like: "zombie" or "skeleton"
     * (used for minor flavor only).
     *
     * Examples:
     * - Champion: "Gravebound Marlow Kane"
     * - Champion (zombie flavor sometimes): "Rotwalker Marlow Kane"
     * - Mini-boss: "The Ruiner Marlow Kane"
     */
    public static String nameFor(String mobKey, MobTier tier) {
        // NORMAL, TOUGH and ELITE, and any constant added later, take the default branch. A null
        // tier throws NullPointerException from the switch.
        return switch (tier) {
            case CHAMPION -> championName(mobKey);
            case MINI_BOSS -> miniBossName(mobKey);
            default -> defaultMobName(mobKey);
        };
    }

    // Convenience helpers
    public static String championName() { return championName("mob"); }
    /**
     * "mob" matches neither epithet key, so these helpers always use the generic title banks.
     */
    public static String miniBossName() { return miniBossName("mob"); }

    // ------------------------------------------------------------
    // Internal builders
    // ------------------------------------------------------------

    private static String championName(String mobKey) {
        // The generic title is drawn first and may be replaced. The key checks are
        // case-insensitive, and only the matching key rolls its 35% epithet chance.
        String title = pick(TITLES_CHAMPION);

        // 35% chance for "epithet" flavor instead of generic title.
        if ("skeleton".equalsIgnoreCase(mobKey) && chance(0.35)) {
            title = pick(SKELETON_EPITHETS);
        } else if ("zombie".equalsIgnoreCase(mobKey) && chance(0.35)) {
            title = pick(ZOMBIE_EPITHETS);
        }

        return title + " " + pick(FIRST) + " " + pick(LAST);
    }

    /**
     * Mini-boss names draw only from TITLES_MINIBOSS, whatever mobKey is. With 10 titles and 20
     * first and 20 last names that gives 4000 combinations.
     */
    private static String miniBossName(String mobKey) {
        String title = pick(TITLES_MINIBOSS);
        return title + " " + pick(FIRST) + " " + pick(LAST);
    }

    private static String defaultMobName(String mobKey) {
        // A null or blank key gives "Mob". Otherwise only the first character is uppercased, so
        // "zombie" becomes "Zombie".
        if (mobKey == null || mobKey.isBlank()) return "Mob";
        return capitalize(mobKey);
    }

    // ------------------------------------------------------------
    // Math / strings
    // ------------------------------------------------------------

    private static String pick(List<String> list) {
        // The index is 0..size-1, so an empty bank would throw. "Rook" is in both FIRST and LAST,
        // so "Rook Rook" can occur.
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    private static boolean chance(double p) {
        return ThreadLocalRandom.current().nextDouble() < p;
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
