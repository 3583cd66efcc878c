/*
 * Assigns each skeleton passed to handle a strength tier and, on the first visit only, equips it
 * to match that tier. The tier is stored as a string tag on the entity, so a later call reads the
 * tag back instead of rolling again. On the first visit, handle rolls a tier and tags it, then
 * applies the name, glow, announcement, aura, armor and bow. The tier's health and damage
 * multipliers, scaled by world difficulty, are written to the attributes only on that first visit.
 * Mini-boss tiers also carry a separate boss tag and are reserved or registered through
 * BossManager.
 */
package dev.belnodex.diremobs.mobs.skeleton;

import dev.belnodex.diremobs.config.DireMobsConfig;
import dev.belnodex.diremobs.core.BossManager;
import dev.belnodex.diremobs.core.DireMobAuras;
import dev.belnodex.diremobs.core.DireMobsUtil;
import dev.belnodex.diremobs.core.DireNameGenerator;
import dev.belnodex.diremobs.core.MobTier;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1324;
import net.minecraft.class_1613;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_5250;

public final class SkeletonHandler {

    /**
     * Tier tags take the form prefix plus lowercased enum name, e.g. MINI_BOSS is stored as
     * "diremobs:tier:mini_boss".
     */
    private static final String TIER_TAG_PREFIX = "diremobs:tier:";
    private SkeletonHandler() {}

    /**
     * Safe to call more than once for the same skeleton: a stored tier makes isNew false, which
     * skips all equipment and leaves the health and damage attributes as they are, so multipliers
     * are not compounded.
     */
    public static void handle(class_1613 skel, class_3218 world) {

        MobTier existing = getExistingTier(skel);
        // An unreadable tier tag also yields null here, so such a skeleton is treated as new and
        // rolled again.
        MobTier tier = existing != null ? existing : rollTier(skel, world);
        boolean isNew = (existing == null);

        // Mini-boss already existing -> ensure manager knows about it
        if (!isNew && tier == MobTier.MINI_BOSS && skel.method_5752().contains("diremobs:boss")) {
            // Takes this branch when a mini-boss that is already tagged is seen again, so
            // BossManager learns about it without a fresh reservation.
            BossManager.registerExistingMiniBoss(world, "skeleton", skel.method_5667());
        }

        // Repairs a skeleton whose tier tag says mini-boss but which lacks the boss tag;
        // registration in the branch above only happens on a call where the boss tag was already
        // present.
        if (!isNew && tier == MobTier.MINI_BOSS && !skel.method_5752().contains("diremobs:boss")) {
            skel.method_5780("diremobs:boss");
        }

        if (isNew) {
            // Tagging comes first so the tier is stored even if a later equipment step fails.
            tagTier(skel, tier);

            if (tier == MobTier.MINI_BOSS) {
                skel.method_5780("diremobs:boss");
            }

            // Presentation runs before armor and weapon; only CHAMPION and MINI_BOSS get anything
            // from it.
            applyPresentation(skel, world, tier);

            // Auras
            if (tier == MobTier.CHAMPION) DireMobAuras.onChampionSpawn(skel, world);
            else if (tier == MobTier.MINI_BOSS) DireMobAuras.onMiniBossSpawn(skel, world);

            applyArmor(skel, world, tier);
            applyWeapon(skel, world, tier);
        }

        // Example: a CHAMPION under the 1.25 scalar gets 1.70 × 1.25 = 2.125 times its base
        // health, so a base of 20 becomes 42.5.
        double scalar = difficultyScalar(world);
        double hpMultiplier = getHpMultiplier(tier) * scalar;
        // The return values of both apply calls are not used here.
        applyMaxHpIfNew(skel, hpMultiplier, isNew);

        double dmgMultiplier = getDamageMultiplier(tier) * scalar;
        applyDamageIfNew(skel, dmgMultiplier, isNew);
    }

    // ============================================================
    // ROLL TIER
    // ============================================================

    private static MobTier rollTier(class_1613 skel, class_3218 world) {
        // Each branch below compares against this one difficulty value read from the world.
        class_1267 diff = world.method_8407();

        // PEACEFUL mode should NEVER allow tiers (safety check)
        if (diff == class_1267.field_5801) return MobTier.NORMAL;

        // Mini-boss only on NORMAL / HARD
        boolean allowMiniBoss = diff == class_1267.field_5802 || diff == class_1267.field_5807;
        // The chance roll comes before the reservation, so BossManager is asked only for skeletons
        // that already won the roll.
        if (allowMiniBoss && DireMobsUtil.chance(DireMobsConfig.get().miniBossChance)) {
            // If BossManager refuses the reservation, control falls through to the ordinary roll,
            // which may still give CHAMPION.
            if (BossManager.tryReserveMiniBoss(world, "skeleton", skel.method_5667())) {
                return MobTier.MINI_BOSS;
            }
        }

        // One draw in 0–99 is used for every threshold below, so the percentages map directly to
        // ranges of r.
        int r = ThreadLocalRandom.current().nextInt(100);

        if (diff == class_1267.field_5805) {
            // Normal 75%, Tough 20%, Elite 5%; never Champion on EASY
            if (r < 75) return MobTier.NORMAL;
            if (r < 95) return MobTier.TOUGH;
            return MobTier.ELITE;
        }

        // For NORMAL/HARD: Champion chance is championChance, clamped to 0-30%
        double champChance = DireMobsConfig.get().championChance;
        // Example: 0.05 rounds to 5, giving NORMAL 0–69, TOUGH 70–89, ELITE 90–94 and CHAMPION
        // 95–99. With 0.20, eliteUpper is 80, so TOUGH covers 70–79 and CHAMPION covers 80–99.
        int champPct = (int)Math.round(champChance * 100.0);
        // A negative setting clamps to 0, so CHAMPION is never returned. A setting of 0.4 or above
        // clamps to 30, so eliteUpper is 70 and TOUGH can no longer be returned either.
        champPct = Math.max(0, Math.min(30, champPct)); // avoid bizarre configs

        // Split the remaining percentages among other tiers:
        // Normal 70%, Tough 20%, Elite (10 - champ%), Champion champ%; above 10% Champion takes
        // the rest from Tough and Elite is never returned.
        int eliteUpper = 100 - champPct;

        if (r < 70) return MobTier.NORMAL;
        // Math.min caps TOUGH at 90 when champPct is under 10, and at eliteUpper otherwise.
        if (r < Math.min(90, eliteUpper)) return MobTier.TOUGH;
        if (r < eliteUpper) return MobTier.ELITE;
        return MobTier.CHAMPION;
    }

    // ============================================================
    // TAGGING
    // ============================================================

    private static void tagTier(class_1613 skel, MobTier tier) {
        // getExistingTier stops at the first prefixed tag it finds, so stale tier tags are cleared
        // before the new one is added; this also drops an unreadable tag that caused a reroll.
        removeTierTags(skel);
        skel.method_5780(TIER_TAG_PREFIX + tier.name().toLowerCase());
    }

    // ============================================================
    // DIFFICULTY SCALING
    // ============================================================

    private static double difficultyScalar(class_3218 world) {
        // Only the field_5807 difficulty scales health and damage; every other difficulty leaves
        // them at 1.0.
        return (world.method_8407() == class_1267.field_5807) ? 1.25 : 1.0;
    }

    private static double getHpMultiplier(MobTier tier) {
        // The switch covers every tier without a default, so a new MobTier constant must be added
        // here and in getDamageMultiplier.
        return switch (tier) {
            case NORMAL -> 1.00;
            case TOUGH -> 1.25;
            case ELITE -> 1.45;
            case CHAMPION -> 1.70;
            case MINI_BOSS -> 2.00;
        };
    }

    /**
     * Returns -1 when the attribute is absent. For a skeleton that is not new, it returns the
     * attribute's method_6201 value and changes nothing.
     */
    private static double applyMaxHpIfNew(class_1613 skel, double hpMultiplier, boolean isNew) {

        class_1324 maxHpAttr =
                skel.method_5996(class_5134.field_23716);
        if (maxHpAttr == null) return -1;

        if (!isNew) return maxHpAttr.method_6201();

        // The base comes from the skeleton rather than from the attribute's current value, so the
        // result is base × multiplier.
        double baseMaxHp = skel.method_45326(class_5134.field_23716);
        double newMaxHp = baseMaxHp * hpMultiplier;

        maxHpAttr.method_6192(newMaxHp);
        // Current health is set after the maximum is raised, so the skeleton starts at full health
        // instead of keeping its old value.
        skel.method_6033((float) newMaxHp);

        return newMaxHp;
    }

    /**
     * These steps are smaller than the health steps: a MINI_BOSS under the 1.25 scalar deals 1.20
     * × 1.25 = 1.5 times base damage.
     */
    private static double getDamageMultiplier(MobTier tier) {
        return switch (tier) {
            case NORMAL     -> 1.00;
            case TOUGH      -> 1.05;
            case ELITE      -> 1.10;
            case CHAMPION   -> 1.15;
            case MINI_BOSS  -> 1.20;
        };
    }

    private static double applyDamageIfNew(class_1613 skel,
                                           double damageMultiplier,
                                           boolean isNew) {

        class_1324 dmgAttr =
                skel.method_5996(class_5134.field_23721);
        if (dmgAttr == null) return -1;

        // As with health, only new skeletons are changed; otherwise the current method_6201 value
        // is returned.
        if (!isNew) return dmgAttr.method_6201();

        double baseDamage = skel.method_45326(class_5134.field_23721);
        double newDamage = baseDamage * damageMultiplier;

        dmgAttr.method_6192(newDamage);
        return newDamage;
    }

    private static void applyArmor(class_1613 skel, class_3218 world, MobTier tier) {
        switch (tier) {
            case TOUGH -> applyToughArmor(skel, world);
            case ELITE -> applyEliteArmor(skel, world);
            case CHAMPION -> applyChampionArmor(skel, world);
            case MINI_BOSS -> applyMiniBossArmor(skel, world);
            default -> { /* NORMAL: no armor */ }
        }
    }

    private static void applyToughArmor(class_1613 skel, class_3218 world) {
        // Chestplate: chainmail or leather
        boolean chain = DireMobsUtil.chance(0.50);
        // The same chain flag later picks the helmet, so the helmet's material always matches the
        // chestplate's.
        class_1799 chest = new class_1799(chain ? class_1802.field_8873 : class_1802.field_8577);
        // Protection level 1 is added with a 10% chance, so most TOUGH armor has no enchantment.
        maybeAddProtection(world, chest, 1, 0.10);
        DireMobsUtil.equipWithDebug(skel, class_1304.field_6174, chest);

        // Helmet: sometimes
        if (DireMobsUtil.chance(0.50)) {
            class_1799 helm = new class_1799(chain ? class_1802.field_8283 : class_1802.field_8267);
            maybeAddProtection(world, helm, 1, 0.10);
            DireMobsUtil.equipWithDebug(skel, class_1304.field_6169, helm);
        }
    }

    private static void applyEliteArmor(class_1613 skel, class_3218 world) {
        // Chestplate: iron with Prot 1
        class_1799 chest = new class_1799(class_1802.field_8523);
        // ELITE pieces always get Protection 1; Unbreaking 1 is added on top with a 15% chance.
        DireMobsUtil.addEnchantment(world, chest, class_1893.field_9111.method_29177(), 1);
        maybeAddUnbreaking(world, chest, 1, 0.15);
        DireMobsUtil.equipWithDebug(skel, class_1304.field_6174, chest);

        if (DireMobsUtil.chance(0.50)) {
            class_1799 helm = new class_1799(class_1802.field_8743);
            DireMobsUtil.addEnchantment(world, helm, class_1893.field_9111.method_29177(), 1);
            maybeAddUnbreaking(world, helm, 1, 0.15);
            DireMobsUtil.equipWithDebug(skel, class_1304.field_6169, helm);
        }
    }

    private static void applyChampionArmor(class_1613 skel, class_3218 world) {
        // Chestplate: diamond with Prot 1 (maybe Prot 2) + Unbreaking 1
        class_1799 chest = new class_1799(class_1802.field_8058);
        // Chestplate and helmet roll their Protection levels separately, so the two pieces can
        // differ.
        int prot = DireMobsUtil.chance(0.35) ? 2 : 1;
        DireMobsUtil.addEnchantment(world, chest, class_1893.field_9111.method_29177(), prot);
        DireMobsUtil.addEnchantment(world, chest, class_1893.field_9119.method_29177(), 1);
        DireMobsUtil.equipWithDebug(skel, class_1304.field_6174, chest);

        // Helmet: diamond with Prot 1/2 + Unbreaking 1 (usually)
        if (DireMobsUtil.chance(0.70)) {
            class_1799 helm = new class_1799(class_1802.field_8805);
            int hProt = DireMobsUtil.chance(0.35) ? 2 : 1;
            DireMobsUtil.addEnchantment(world, helm, class_1893.field_9111.method_29177(), hProt);
            DireMobsUtil.addEnchantment(world, helm, class_1893.field_9119.method_29177(), 1);
            DireMobsUtil.equipWithDebug(skel, class_1304.field_6169, helm);
        }
    }

    private static void applyMiniBossArmor(class_1613 skel, class_3218 world) {
        // Chestplate: netherite, Prot 3-4 + Unbreaking 2
        class_1799 chest = new class_1799(class_1802.field_22028);
        // MINI_BOSS Protection is 4 half the time and 3 otherwise, always with Unbreaking 2.
        int prot = DireMobsUtil.chance(0.50) ? 4 : 3;
        DireMobsUtil.addEnchantment(world, chest, class_1893.field_9111.method_29177(), prot);
        DireMobsUtil.addEnchantment(world, chest, class_1893.field_9119.method_29177(), 2);
        DireMobsUtil.equipWithDebug(skel, class_1304.field_6174, chest);

        // Helmet: netherite often
        if (DireMobsUtil.chance(0.85)) {
            class_1799 helm = new class_1799(class_1802.field_22027);
            int hProt = DireMobsUtil.chance(0.50) ? 4 : 3;
            DireMobsUtil.addEnchantment(world, helm, class_1893.field_9111.method_29177(), hProt);
            DireMobsUtil.addEnchantment(world, helm, class_1893.field_9119.method_29177(), 2);
            DireMobsUtil.equipWithDebug(skel, class_1304.field_6169, helm);
        }
    }

    /**
     * maybeAddProtection and maybeAddUnbreaking differ only in which enchantment they add; each
     * adds nothing when the chance roll fails.
     */
    private static void maybeAddProtection(class_3218 world, class_1799 stack, int level, double chance) {
        if (DireMobsUtil.chance(chance)) {
            DireMobsUtil.addEnchantment(world, stack, class_1893.field_9111.method_29177(), level);
        }
    }

    private static void maybeAddUnbreaking(class_3218 world, class_1799 stack, int level, double chance) {
        if (DireMobsUtil.chance(chance)) {
            DireMobsUtil.addEnchantment(world, stack, class_1893.field_9119.method_29177(), level);
        }
    }

    private static void applyWeapon(class_1613 skel, class_3218 world, MobTier tier) {
        switch (tier) {
            case TOUGH -> applyToughBow(skel, world);
            case ELITE -> applyEliteBow(skel, world);
            case CHAMPION -> applyChampionBow(skel, world);
            case MINI_BOSS -> applyMiniBossBow(skel, world);
            default -> { /* NORMAL: no bow */ }
        }
    }

    private static void applyToughBow(class_1613 skel, class_3218 world) {
        // In 65% of cases it returns before equipping, so TOUGH skeletons usually keep whatever is
        // already in that slot.
        if (!DireMobsUtil.chance(0.35)) return;

        class_1799 bow = new class_1799(class_1802.field_8102);
        if (DireMobsUtil.chance(0.60)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9103.method_29177(), 1);
        if (DireMobsUtil.chance(0.25)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9119.method_29177(), 1);
        if (DireMobsUtil.chance(0.10)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9116.method_29177(), 1);

        DireMobsUtil.equipWithDebug(skel, class_1304.field_6173, bow);
    }

    private static void applyEliteBow(class_1613 skel, class_3218 world) {
        class_1799 bow = new class_1799(class_1802.field_8102);
        DireMobsUtil.addEnchantment(world, bow, class_1893.field_9103.method_29177(), 1);
        // The level 2 call comes after the unconditional level 1 call for the same enchantment;
        // the outcome depends on how DireMobsUtil.addEnchantment treats a repeat.
        if (DireMobsUtil.chance(0.30)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9103.method_29177(), 2);
        if (DireMobsUtil.chance(0.15)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9116.method_29177(), 1);
        if (DireMobsUtil.chance(0.06)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9126.method_29177(), 1);
        if (DireMobsUtil.chance(0.25)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9119.method_29177(), 1);

        DireMobsUtil.equipWithDebug(skel, class_1304.field_6173, bow);
    }

    private static void applyChampionBow(class_1613 skel, class_3218 world) {
        class_1799 bow = new class_1799(class_1802.field_8102);
        DireMobsUtil.addEnchantment(world, bow, class_1893.field_9103.method_29177(), 2);
        // The same pattern applies here: a guaranteed level 2 first, then a 30% chance of a call
        // with level 3.
        if (DireMobsUtil.chance(0.30)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9103.method_29177(), 3);
        if (DireMobsUtil.chance(0.25)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9116.method_29177(), 1);
        if (DireMobsUtil.chance(0.10)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9126.method_29177(), 1);
        DireMobsUtil.addEnchantment(world, bow, class_1893.field_9119.method_29177(), 1);
        if (DireMobsUtil.chance(0.20)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9119.method_29177(), 2);

        DireMobsUtil.equipWithDebug(skel, class_1304.field_6173, bow);
    }

    private static void applyMiniBossBow(class_1613 skel, class_3218 world) {
        class_1799 bow = new class_1799(class_1802.field_8102);
        DireMobsUtil.addEnchantment(world, bow, class_1893.field_9103.method_29177(), 3);
        if (DireMobsUtil.chance(0.50)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9103.method_29177(), 4);

        // One roll decides level 2, level 1 or none
        double r = ThreadLocalRandom.current().nextDouble();
        // Example: r = 0.07 gives level 2, r = 0.30 gives level 1 and r = 0.60 gives neither, so
        // the odds are 10%, 35% and 55%.
        if (r < 0.10) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9116.method_29177(), 2);
        else if (r < 0.45) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9116.method_29177(), 1);

        if (DireMobsUtil.chance(0.15)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9126.method_29177(), 1);

        DireMobsUtil.addEnchantment(world, bow, class_1893.field_9119.method_29177(), 2);
        if (DireMobsUtil.chance(0.25)) DireMobsUtil.addEnchantment(world, bow, class_1893.field_9119.method_29177(), 3);

        DireMobsUtil.equipWithDebug(skel, class_1304.field_6173, bow);
    }

    private static void applyPresentation(class_1613 skel, class_3218 world, MobTier tier) {
        // Lower tiers get no custom name, glow or announcement.
        if (tier != MobTier.CHAMPION && tier != MobTier.MINI_BOSS) return;

        DireMobsConfig cfg = DireMobsConfig.get();

        class_2561 name = buildTierName(tier);
        skel.method_5665(name);
        skel.method_5880(cfg.enableBossNameVisible);

        if (cfg.enableBossGlow) {
            // The config value is in seconds and is multiplied by 20, e.g. 30 seconds becomes 600
            // ticks.
            int glowTicks = 20 * cfg.bossGlowSeconds;
            skel.method_6092(new class_1293(
                    class_1294.field_5912,
                    glowTicks,
                    0,
                    true,
                    false
            ));
        }

        if (cfg.enableBossAnnouncements) {
            // The position is captured once and embedded as text in the message.
            String coords = skel.method_24515().method_23854();

            // Only CHAMPION and MINI_BOSS reach this point, because of the early return; the null
            // default is handled by the check below.
            class_5250 announcement = switch (tier) {
                case CHAMPION -> class_2561.method_43470(name.getString() + " has emerged at " + coords + "!")
                        .method_27692(class_124.field_1065);
                case MINI_BOSS -> class_2561.method_43470("\u26a0 " + name.getString() + " has appeared at " + coords + " \u26a0")
                        .method_27695(class_124.field_1079, class_124.field_1067);
                default -> null;
            };

            if (announcement != null) {
                // Every player in this world receives the message; players in other worlds do not.
                world.method_18456().forEach(p -> p.method_7353(announcement, false));
            }
        }
    }

    /**
     * Each call asks DireNameGenerator for a fresh name, so the announcement reuses the text of
     * the name built above rather than calling this method again.
     */
    private static class_2561 buildTierName(MobTier tier) {
        return switch (tier) {
            case CHAMPION -> class_2561.method_43470(
                            DireNameGenerator.nameFor("skeleton", MobTier.CHAMPION)
                    )
                    .method_27695(class_124.field_1065, class_124.field_1067);

            case MINI_BOSS -> class_2561.method_43470(
                            DireNameGenerator.nameFor("skeleton", MobTier.MINI_BOSS)
                    )
                    .method_27695(class_124.field_1079, class_124.field_1067);

            default -> class_2561.method_43470("Skeleton");
        };
    }


    // ============================================================
    // TAG MGMT
    // ============================================================

    private static void removeTierTags(class_1613 skel) {
        // Changes the collection returned by method_5752 in place, matching every tag that begins
        // with the prefix.
        skel.method_5752().removeIf(tag -> tag.startsWith(TIER_TAG_PREFIX));
    }

    private static MobTier getExistingTier(class_1613 skel) {
        // The first tag with the prefix decides the result, even if more follow.
        for (String tag : skel.method_5752()) {
            if (tag.startsWith(TIER_TAG_PREFIX)) {
                // Reverses the lowercasing in tagTier, e.g. "diremobs:tier:elite" becomes ELITE.
                String name = tag.substring(TIER_TAG_PREFIX.length()).toUpperCase();
                try {
                    return MobTier.valueOf(name);
                } catch (IllegalArgumentException ignored) {
                    // A prefixed tag that names no tier returns null at once instead of checking
                    // the remaining tags.
                    return null;
                }
            }
        }
        return null;
    }
}
