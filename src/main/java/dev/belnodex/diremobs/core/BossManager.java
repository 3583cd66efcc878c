package dev.belnodex.diremobs.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3218;

/**
 * BossManager:
 * Enforces MINI_BOSS caps per world/dimension.
 *
 * Hard invariants:
 * - Max 2 total MINI_BOSS concurrently tracked (per-world).
 * - Max 2 MINI_BOSS per mob type (zombie/skeleton per-world).
 *
 * Notes:
 * - This is a passive reservation system. Minis are NOT forced to spawn here.
 */
public final class BossManager {

    /** Hard cap: max concurrent MINI_BOSS per world. */
    public static final int MAX_TOTAL_BOSSES = 2;
    /** Hard cap: max concurrent MINI_BOSS per mob type per world. */
    public static final int MAX_PER_TYPE = 2;

    /**
     * worldKey -> set of boss UUIDs currently considered "active"
     */
    private static final Map<String, Set<UUID>> bossIdsByWorld = new HashMap<>();

    /**
     * worldKey -> (mobTypeId -> set of boss UUIDs)
     */
    private static final Map<String, Map<String, Set<UUID>>> bossIdsByTypeByWorld = new HashMap<>();

    private BossManager() {}

    /**
     * Attempts to reserve a MINI_BOSS slot.
     * Returns true if reservation is granted, else false if caps would be exceeded.
     *
     * This is safe to call once on spawn/convert. It does NOT require the mob to exist yet, but a
     * slot whose boss is not in the world by the next reservation is freed then.
     */
    public static boolean tryReserveMiniBoss(class_3218 world, String mobTypeId, UUID bossId) {
        // Both maps are keyed by this string, so each world gets its own caps.
        String worldKey = worldKey(world);

        // If already reserved/tracked, treat as success (idempotent).
        if (isReserved(worldKey, mobTypeId, bossId)) {
            // Already tracked means present under this mobTypeId. The same UUID under another type
            // counts as new.
            debug(worldKey, mobTypeId, "Reserve skipped (already reserved)", bossId);
            return true;
        }

        // Slots of bosses no longer in this world (removed without dying, or left by an earlier
        // world under the same key) are freed before the caps are counted.
        for (Map.Entry<String, Set<UUID>> type : Map.copyOf(bossIdsByTypeByWorld.getOrDefault(worldKey, Map.of())).entrySet()) {
            for (UUID id : Set.copyOf(type.getValue())) {
                if (world.method_14190(id) == null) releaseMiniBoss(world, type.getKey(), id);
            }
        }

        // The total cap is checked before the per-type cap. With both caps at 2 the per-type check
        // cannot deny: a type count is never above the total, so total 1 with type 1 is granted
        // and total 2 is denied first.
        int total = totalBosses(worldKey);
        if (total >= MAX_TOTAL_BOSSES) {
            debug(worldKey, mobTypeId, "Reserve denied (max total reached)", bossId);
            return false;
        }

        int typeCount = typeBosses(worldKey, mobTypeId);
        if (typeCount >= MAX_PER_TYPE) {
            debug(worldKey, mobTypeId, "Reserve denied (max per-type reached)", bossId);
            return false;
        }

        // Reserve
        bossIdsByWorld.computeIfAbsent(worldKey, k -> new HashSet<>()).add(bossId);
        // The per-type map must always be updated with the total set. isReserved reads only this
        // map, and releaseMiniBoss removes from both.
        bossIdsByTypeByWorld
                .computeIfAbsent(worldKey, k -> new HashMap<>())
                .computeIfAbsent(mobTypeId, k -> new HashSet<>())
                .add(bossId);

        debug(worldKey, mobTypeId, "Reserved MINI_BOSS slot", bossId);
        return true;
    }

    /**
     * Registers an already-live MINI_BOSS into tracking WITHOUT checking the caps.
     * Returns false if the boss is already tracked.
     * Generally, prefer tryReserveMiniBoss() before conversion.
     */
    public static boolean registerExistingMiniBoss(class_3218 world, String mobTypeId, UUID bossId) {
        String worldKey = worldKey(world);
        // Bypasses both caps, so the total can exceed MAX_TOTAL_BOSSES. After that,
        // tryReserveMiniBoss denies until releases bring the total below 2.
        if (isReserved(worldKey, mobTypeId, bossId)) return false;

        bossIdsByWorld.computeIfAbsent(worldKey, k -> new HashSet<>()).add(bossId);
        bossIdsByTypeByWorld
                .computeIfAbsent(worldKey, k -> new HashMap<>())
                .computeIfAbsent(mobTypeId, k -> new HashSet<>())
                .add(bossId);

        debug(worldKey, mobTypeId, "Registered existing MINI_BOSS", bossId);
        return true;
    }

    /**
     * Releases a previously reserved boss slot.
     * Safe to call even if the boss was never reserved or already removed.
     */
    public static void releaseMiniBoss(class_3218 world, String mobTypeId, UUID bossId) {
        String worldKey = worldKey(world);

        boolean removedAny = false;

        // Empty sets and maps are pruned, so totalBosses and typeBosses fall back to 0 through
        // their null checks.
        Set<UUID> all = bossIdsByWorld.get(worldKey);
        if (all != null) {
            removedAny |= all.remove(bossId);
            if (all.isEmpty()) bossIdsByWorld.remove(worldKey);
        }

        Map<String, Set<UUID>> byType = bossIdsByTypeByWorld.get(worldKey);
        if (byType != null) {
            Set<UUID> set = byType.get(mobTypeId);
            if (set != null) {
                removedAny |= set.remove(bossId);
                if (set.isEmpty()) byType.remove(mobTypeId);
            }
            // Checked even when the type set was absent, so an empty per-world map never lingers.
            if (byType.isEmpty()) bossIdsByTypeByWorld.remove(worldKey);
        }

        if (removedAny) {
            debug(worldKey, mobTypeId, "Released MINI_BOSS slot", bossId);
        } else {
            debug(worldKey, mobTypeId, "Release called but bossId not tracked", bossId);
        }
    }

    /**
     * Returns true if this bossId is currently tracked/reserved.
     */
    public static boolean isMiniBossTracked(class_3218 world, String mobTypeId, UUID bossId) {
        String worldKey = worldKey(world);
        return isReserved(worldKey, mobTypeId, bossId);
    }


    // -------------------------
    // Internal helpers
    // -------------------------

    private static String worldKey(class_3218 world) {
        // World key is stable per dimension (OVERWORLD/NETHER/END).
        return world.method_27983().method_29177().toString();
    }

    private static boolean isReserved(String worldKey, String mobTypeId, UUID bossId) {
        Map<String, Set<UUID>> byType = bossIdsByTypeByWorld.get(worldKey);
        if (byType == null) return false;
        Set<UUID> set = byType.get(mobTypeId);
        return set != null && set.contains(bossId);
    }

    private static int totalBosses(String worldKey) {
        Set<UUID> all = bossIdsByWorld.get(worldKey);
        return (all == null) ? 0 : all.size();
    }

    private static int typeBosses(String worldKey, String mobTypeId) {
        Map<String, Set<UUID>> byType = bossIdsByTypeByWorld.get(worldKey);
        if (byType == null) return 0;
        Set<UUID> set = byType.get(mobTypeId);
        return (set == null) ? 0 : set.size();
    }

    private static void debug(String worldKey, String mobTypeId, String msg, UUID bossId) {
    }
}
