/*
 * Checks how a spawn picks a tier and what that tier does to the mob: its tags, scaled max health
 * and attack damage, gear and enchantments. A later ENTITY_LOAD must keep all of it unchanged.
 * Also covers which tiers each difficulty allows, how extreme or very fine championChance values
 * behave, and how BossManager's mini-boss tracking reacts to a reload and to an unknown tier tag.
 * Looping tests place spawns 40 blocks apart in fresh worlds from TestGame.
 */
package dev.belnodex.diremobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belnodex.diremobs.config.DireMobsConfig;
import dev.belnodex.diremobs.core.BossManager;
import dev.belnodex.diremobs.core.MobTier;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class TierTest {

    @Test
    void zombieMiniBossOnHardIsScaledEquippedAndEnchantedAndKeptOnReload() throws Exception {
        TestGame.config("{\"miniBossChance\": 1.0}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        class_1642 zombie = TestGame.zombie(world, 0, 0);

        // A mini-boss carries exactly these two tags. Max health 150 also equals current health,
        // so health was refilled after scaling.
        assertEquals(Set.of("diremobs:tier:mini_boss", "diremobs:boss"), zombie.method_5752());
        assertStats(zombie, 150, 11.25);
        Map<class_1304, class_1799> gear = Map.copyOf(zombie.getEquipment());
        assertEquals(5, gear.size());
        assertSame(class_1802.field_22022, gear.get(class_1304.field_6173).getItem());
        assertSame(class_1802.field_22028, gear.get(class_1304.field_6174).getItem());
        assertTrue(TestGame.level(gear.get(class_1304.field_6173), "sharpness") >= 3);
        assertTrue(TestGame.level(gear.get(class_1304.field_6169), "protection") >= 3);

        // With the chance at 0, any reroll on reload would change the result. Equal tags, stats
        // and gear show the mob's tier is kept instead.
        DireMobsConfig.get().miniBossChance = 0.0;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(zombie, world);
        assertEquals(Set.of("diremobs:tier:mini_boss", "diremobs:boss"), zombie.method_5752());
        assertStats(zombie, 150, 11.25);
        assertEquals(gear, zombie.getEquipment());
    }

    @Test
    void skeletonMiniBossOnHardHasItsOwnMultipliersArmourAndBow() throws Exception {
        TestGame.config("{\"miniBossChance\": 1.0}");
        class_1613 skeleton = TestGame.skeleton(TestGame.world(class_1267.field_5807), 0, 0);

        assertTrue(TestGame.is(skeleton, MobTier.MINI_BOSS));
        // The same tier on a class_1613 gives 50 and 3.0, so the multipliers depend on the kind.
        assertStats(skeleton, 50, 3.0);
        class_1799 bow = skeleton.getEquipment().get(class_1304.field_6173);
        assertSame(class_1802.field_8102, bow.getItem());
        assertTrue(TestGame.level(bow, "power") >= 3);
        assertTrue(TestGame.level(skeleton.getEquipment().get(class_1304.field_6174), "protection") >= 3);
    }

    @ParameterizedTest
    @CsvSource({"field_5801, NORMAL", "field_5805, NORMAL TOUGH ELITE"})
    void peacefulAndEasyNeverRollLeadersNorScale(class_1267 difficulty, String allowed) throws Exception {
        TestGame.config("{\"miniBossChance\": 1.0, \"championChance\": 0.3}");
        class_3218 world = TestGame.world(difficulty);
        Set<MobTier> seen = EnumSet.noneOf(MobTier.class);
        for (int i = 0; i < 200; i++) {
            seen.add(tier(TestGame.zombie(world, i * 40, 0)));
            seen.add(tier(TestGame.skeleton(world, i * 40, 20)));
        }
        assertEquals(List.of(allowed.split(" ")), seen.stream().map(Enum::name).toList());
        class_1642 normal = TestGame.until(MobTier.NORMAL, () -> TestGame.zombie(world, -99, 0));
        // A NORMAL zombie keeps max health 20 on this difficulty, so the base value is not scaled.
        assertEquals(20, normal.method_5996(class_5134.field_23716).method_6201());
    }

    @ParameterizedTest
    @CsvSource({"0.004, ELITE, CHAMPION", "0.05, CHAMPION, ", "1.0, CHAMPION, ELITE", "-0.5, ELITE, CHAMPION"})
    void championChanceIsRoundedThenClamped(double chance, MobTier present, MobTier absent) throws Exception {
        TestGame.config("{\"miniBossChance\": 0.0, \"championChance\": " + chance + "}");
        class_3218 world = TestGame.world(class_1267.field_5802);
        Set<MobTier> seen = EnumSet.noneOf(MobTier.class);
        for (int i = 0; i < 400; i++) seen.add(tier(TestGame.zombie(world, i * 40, 0)));
        assertTrue(seen.contains(present), seen.toString());
        if (absent != null) assertFalse(seen.contains(absent), seen.toString());
        else assertTrue(seen.contains(MobTier.ELITE), seen.toString());
    }

    @Test
    void restoredMiniBossCountsAgainstTheCapsAgain() throws Exception {
        TestGame.config("{\"miniBossChance\": 1.0}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        class_1642 boss = TestGame.zombie(world, 0, 0);
        // After release, the reload below must re-track the mob. With it counted again, one more
        // zombie mini-boss fits and the skeleton is refused.
        BossManager.releaseMiniBoss(world, "zombie", boss.method_5667());

        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(boss, world);
        assertTrue(BossManager.isMiniBossTracked(world, "zombie", boss.method_5667()));
        assertTrue(TestGame.is(TestGame.zombie(world, 40, 0), MobTier.MINI_BOSS));
        assertFalse(TestGame.is(TestGame.skeleton(world, 80, 0), MobTier.MINI_BOSS));
    }

    @Test
    void unknownTierTagIsRolledAgainAndReplaced() throws Exception {
        TestGame.config("{\"miniBossChance\": 1.0}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        class_1642 zombie = new class_1642(world);
        // An unknown tier tag is treated as absent, so the spawn rolls again and ends with
        // mini-boss tags and 150 health.
        zombie.method_5780("diremobs:tier:legendary");
        host.ExampleHost.spawn(world, zombie, 0, 64, 0);

        assertEquals(Set.of("diremobs:tier:mini_boss", "diremobs:boss"), zombie.method_5752());
        assertEquals(150, zombie.getHealth());
    }

    private static MobTier tier(class_1309 mob) {
        // Returns the first tier whose tag the mob carries, in MobTier order, and throws when it
        // carries none.
        for (MobTier tier : MobTier.values()) if (TestGame.is(mob, tier)) return tier;
        throw new AssertionError("untiered: " + mob.method_5752());
    }

    private static void assertStats(class_1309 mob, double maxHp, double damage) {
        // Attribute bases must match almost exactly; health gets a looser tolerance of 1e-4.
        assertEquals(maxHp, mob.method_5996(class_5134.field_23716).method_6201(), 1e-9);
        assertEquals(maxHp, mob.getHealth(), 1e-4);
        assertEquals(damage, mob.method_5996(class_5134.field_23721).method_6201(), 1e-9);
    }
}
