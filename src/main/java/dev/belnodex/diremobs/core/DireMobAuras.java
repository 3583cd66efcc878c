package dev.belnodex.diremobs.core;

import dev.belnodex.diremobs.config.DireMobsConfig;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * DireMobAuras
 *
 * ALL aura logic lives here.
 * - Champion: buffs applied to nearby same-type allies (buff only).
 * - Mini-boss: slows nearby players and applies stronger buffs to nearby same-type allies.
 * - Leader death: applies a PANIC debuff pulse to nearby same-type allies ONLY.
 *
 * Spec:
 * - Aura radius = 16 blocks.
 * - Death panic self-cleanses after 30s.
 */
public final class DireMobAuras {

    /** Hard aura radius for all auras (blocks). */
    public static final double RADIUS = 16.0;

    // Tick constants
    private static final int TICKS_15S = 15 * 20;
    /**
     * 20 ticks per second, so 30 * 20 = 600 ticks.
     */
    private static final int TICKS_30S = 30 * 20;
    private static final int TICKS_60S = 60 * 20;

    private DireMobAuras() {}

    // ------------------------------------------------------------
    // Public entrypoints (hook from ZombieHandler / SkeletonHandler)
    // ------------------------------------------------------------

    /**
     * Champion spawn: apply modest 30s buffs to nearby allies of the same type.
     */
    public static void onChampionSpawn(class_1309 leader, class_3218 world) {
        // Each entry point, including the death panic, returns early when enableAuras is off.
        if (!DireMobsConfig.get().enableAuras) return;
        if (leader instanceof class_1642 z) {
            buffZombies(z, world, TICKS_30S, /*strong*/ false); // keep it modest
        } else if (leader instanceof class_1613 s) {
            buffSkeletons(s, world, TICKS_30S, /*strong*/ false);
        }
    }

    /**
     * Mini-boss spawn: slow nearby players for 15s, then apply stronger 60s buffs to nearby allies.
     */
    public static void onMiniBossSpawn(class_1309 leader, class_3218 world) {
        if (!DireMobsConfig.get().enableAuras) return;

        // Player pressure on spawn: Slowness I to living players within aura radius.
        for (class_3222 player : world.method_18456()) {
            // Compares squared distance against 16 * 16 = 256, which makes this a sphere. The ally
            // auras use a box instead.
            if (!player.method_5805() || player.method_5858(leader) > RADIUS * RADIUS) continue;
            player.method_6092(new class_1293(class_1294.field_5909, TICKS_15S, 0, true, false));
        }

        // Allies buffs: stronger amplifier
        if (leader instanceof class_1642 z) {
            buffZombies(z, world, TICKS_60S, /*strong*/ true);
        } else if (leader instanceof class_1613 s) {
            buffSkeletons(s, world, TICKS_60S, /*strong*/ true);
        }
    }

    /**
     * Leader death: apply death panic to nearby same-type allies ONLY (not players).
     * Self-cleanses after 30s automatically via duration.
     */
    public static void onLeaderDeath(class_1309 leader, class_3218 world) {
        if (!DireMobsConfig.get().enableAuras) return;

        // The bounding box is grown by 16 on every side, so the area is a cube and its corners lie
        // farther than 16 blocks from the leader.
        class_238 box = leader.method_5829().method_1014(RADIUS);
        int affected = 0;

        // Same-type means method_5864() equals the leader's, across any class_1309. The buff
        // helpers filter by class instead.
        for (class_1309 e : world.method_8390(
                class_1309.class,
                box,
                mob -> mob.method_5805()
                        && mob.method_5864() == leader.method_5864()
                        && mob != leader
        )) {
            // Death panic (30s): Weakness I + Slowness I
            e.method_6092(new class_1293(class_1294.field_5911, TICKS_30S, 0, true, false));
            e.method_6092(new class_1293(class_1294.field_5909, TICKS_30S, 0, true, false));
            affected++;
        }

        debug("Leader death panic debuffed", leader, affected);
    }

    // ------------------------------------------------------------
    // Internal helpers (buffs)
    // ------------------------------------------------------------

    private static void buffZombies(class_1642 leader, class_3218 world, int durationTicks, boolean strong) {
        class_238 box = leader.method_5829().method_1014(RADIUS);
        int affected = 0;

        for (class_1642 z : world.method_8390(
                class_1642.class,
                box,
                e -> e.method_5805() && e != leader
        )) {
            // Resistance I + Strength I (Strength II when strong)
            z.method_6092(new class_1293(class_1294.field_5907, durationTicks, 0, true, false));
            z.method_6092(new class_1293(class_1294.field_5910, durationTicks, strong ? 1 : 0, true, false));
            affected++;
        }

        debug("Zombie aura buffed", leader, affected);
    }

    private static void buffSkeletons(class_1613 leader, class_3218 world, int durationTicks, boolean strong) {
        class_238 box = leader.method_5829().method_1014(RADIUS);
        int affected = 0;

        for (class_1613 s : world.method_8390(
                class_1613.class,
                box,
                e -> e.method_5805() && e != leader
        )) {
            // Resistance I + Speed I (Speed II when strong)
            s.method_6092(new class_1293(class_1294.field_5907, durationTicks, 0, true, false));
            s.method_6092(new class_1293(class_1294.field_5904, durationTicks, strong ? 1 : 0, true, false));
            affected++;
        }

        debug("Skeleton aura buffed", leader, affected);
    }

    // ------------------------------------------------------------
    // Debug
    // ------------------------------------------------------------

    private static void debug(String msg, class_1309 leader, int affected) {
    }
}
