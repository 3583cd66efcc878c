/*
 * Calls DireNameGenerator and DireMobsUtil.addEnchantment directly, without spawning anything.
 * Names are checked by shape and by their title words. Champion names are three or four words with
 * a title of the mob's own kind. Mini-boss names add a leading "The ". Lower tiers return the key
 * capitalised, or "Mob" for a blank or null key. The enchantment test takes its world from
 * TestGame, which also starts the mod.
 */
package dev.belnodex.diremobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belnodex.diremobs.core.DireMobsUtil;
import dev.belnodex.diremobs.core.DireNameGenerator;
import dev.belnodex.diremobs.core.MobTier;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1267;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class NamesAndEnchantsTest {
    private static final Set<String> ZOMBIE_EPITHETS = Set.of("Rotwalker", "Graveborn", "Hunger-Host", "Crypt Stalker");
    private static final Set<String> SKELETON_EPITHETS = Set.of("Bone-Archer", "Grave Marksman", "Rattle-Shot", "Ash Sniper");

    @Test
    void championNamesTakeOnlyTheirOwnKindsEpithets() {
        Set<String> zombieTitles = new HashSet<>();
        Set<String> genericTitles = new HashSet<>();
        // 300 draws make it all but certain that some zombie epithet shows; any single skeleton
        // epithet among them fails the test.
        for (int i = 0; i < 300; i++) {
            String zombie = DireNameGenerator.nameFor("Zombie", MobTier.CHAMPION);
            assertTrue(zombie.matches("\\S+( \\S+)? \\S+ \\S+") && !zombie.startsWith("The "), zombie);
            zombieTitles.add(title(zombie));
            genericTitles.add(title(DireNameGenerator.championName()));
        }
        assertTrue(zombieTitles.stream().anyMatch(ZOMBIE_EPITHETS::contains), zombieTitles.toString());
        assertFalse(zombieTitles.stream().anyMatch(SKELETON_EPITHETS::contains), zombieTitles.toString());
        // Names from championName never borrow either kind's epithets.
        assertFalse(genericTitles.stream().anyMatch(t -> ZOMBIE_EPITHETS.contains(t) || SKELETON_EPITHETS.contains(t)));
    }

    @Test
    void miniBossNamesStartWithTheAndOtherTiersTakeTheCapitalisedKey() {
        assertTrue(DireNameGenerator.nameFor("skeleton", MobTier.MINI_BOSS).matches("The \\S+( \\S+)? \\S+ \\S+"));
        assertTrue(DireNameGenerator.miniBossName().startsWith("The "));
        assertEquals("Zombie", DireNameGenerator.nameFor("zombie", MobTier.ELITE));
        assertEquals("Skeleton", DireNameGenerator.nameFor("skeleton", MobTier.NORMAL));
        // A key of only spaces gets the same "Mob" fallback as null.
        assertEquals("Mob", DireNameGenerator.nameFor("  ", MobTier.TOUGH));
        assertEquals("Mob", DireNameGenerator.nameFor(null, MobTier.NORMAL));
    }

    @Test
    void enchantingKeepsTheHigherLevelAndSkipsIdsMissingFromTheRegistry() throws Exception {
        class_3218 world = TestGame.world(class_1267.field_5802);
        class_1799 sword = new class_1799(class_1802.field_8371);
        DireMobsUtil.addEnchantment(world, sword, class_1893.field_9118.method_29177(), 3);
        // Adding a lower level keeps the existing 3, while adding a higher level raises the second
        // enchantment from 1 to 2.
        DireMobsUtil.addEnchantment(world, sword, class_1893.field_9118.method_29177(), 2);
        DireMobsUtil.addEnchantment(world, sword, class_1893.field_9119.method_29177(), 1);
        DireMobsUtil.addEnchantment(world, sword, class_1893.field_9119.method_29177(), 2);
        assertEquals("1 minecraft:iron_sword [minecraft:sharpness 3, minecraft:unbreaking 2]", sword.toString());

        class_1799 bow = new class_1799(class_1802.field_8102);
        // An id the registry lacks is skipped without throwing, leaving the bow unenchanted.
        DireMobsUtil.addEnchantment(world, bow, class_2960.minecraft("infinity_plus"), 1);
        assertTrue(bow.getEnchantments().getLevels().isEmpty());
    }

    /** The name less its first and last names. */
    private static String title(String name) {
        // "Crypt Stalker Aa Bb" splits into four words. Copying all but the last two keeps "Crypt
        // Stalker", so one- and two-word titles both survive.
        String[] words = name.split(" ");
        return String.join(" ", java.util.Arrays.copyOf(words, words.length - 2));
    }
}
