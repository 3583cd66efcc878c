/*
 * Checks what leader mobs (mini-bosses and champions) do on spawn and on death. That covers styled
 * names and glow, announcements to players in the same world, a cap of two mini-bosses per world,
 * auras on nearby mobs of their own kind and on nearby players, and panic effects and loot on
 * death. Most tests spawn bystanders while both chances are 0, then raise a chance in memory and
 * use TestGame.until, so only the leader rolls. Each test uses a fresh world from TestGame.world,
 * keeping the cap counts apart.
 */
package dev.belnodex.diremobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belnodex.diremobs.config.DireMobsConfig;
import dev.belnodex.diremobs.core.MobTier;

import host.ExampleHost;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

class LeaderTest {
    /**
     * Three or four words separated by single spaces; mini-boss names carry an extra "The " in
     * front.
     */
    private static final String NAME = "\\S+( \\S+)? \\S+ \\S+";

    @Test
    void leadersGetStyledNamesGlowAndAnAnnouncementToPlayersOfTheirWorld() throws Exception {
        TestGame.config("{\"miniBossChance\": 1.0, \"championChance\": 0.3}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        // This player is far from the boss yet still receives the announcement. The one in another
        // world receives nothing, so delivery follows the world, not the distance.
        class_3222 player = TestGame.player(world, 100, 100);
        class_3222 elsewhere = TestGame.player(TestGame.world(class_1267.field_5807), 0, 0);

        // The fractional position shows in the announcement as 2, 64, -4: 2.7 becomes 2 and -3.2
        // becomes -4, so coordinates are floored, not rounded.
        class_1642 boss = ExampleHost.spawn(world, new class_1642(world), 2.7, 64, -3.2);
        class_5250 name = (class_5250) boss.getCustomName();
        assertTrue(name.getString().matches("The " + NAME), name.getString());
        assertEquals(List.of(class_124.field_1079, class_124.field_1067), name.getFormattings());
        assertTrue(boss.isCustomNameVisible());
        assertEquals(1200, boss.getStatusEffects().get(class_1294.field_5912).duration());
        class_5250 said = (class_5250) player.getMessages().get(0);
        assertEquals("\u26a0 " + name.getString() + " has appeared at 2, 64, -4 \u26a0", said.getString());
        assertEquals(List.of(class_124.field_1079, class_124.field_1067), said.getFormattings());

        // Mini-boss chance is off, so the until loop can only produce a champion, not a third
        // leader of the other tier.
        DireMobsConfig.get().miniBossChance = 0.0;
        class_1613 champion = TestGame.until(MobTier.CHAMPION, () -> TestGame.skeleton(world, -50, 0));
        name = (class_5250) champion.getCustomName();
        assertTrue(name.getString().matches(NAME) && !name.getString().startsWith("The "), name.getString());
        assertEquals(List.of(class_124.field_1065, class_124.field_1067), name.getFormattings());
        said = (class_5250) player.getMessages().get(1);
        // The champion's message has no warning signs, ends in "!" and carries one formatting
        // instead of two.
        assertEquals(name.getString() + " has emerged at -50, 64, 0!", said.getString());
        assertEquals(List.of(class_124.field_1065), said.getFormattings());
        assertTrue(elsewhere.getMessages().isEmpty());
    }

    @Test
    void atMostTwoMiniBossesPerWorldFallingBackToTheTableAndADeathFreesASlot() throws Exception {
        TestGame.config("{\"miniBossChance\": 1.0}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        class_1642 first = TestGame.zombie(world, 0, 0);
        assertTrue(TestGame.is(first, MobTier.MINI_BOSS));
        assertTrue(TestGame.is(TestGame.skeleton(world, 40, 0), MobTier.MINI_BOSS));

        // The world already holds two mini-bosses of different kinds, so this zombie is refused
        // despite chance 1.0. It still gets exactly one tier tag, with no boss tag.
        class_1642 refused = TestGame.zombie(world, 80, 0);
        assertFalse(refused.method_5752().contains("diremobs:boss"));
        assertEquals(1, refused.method_5752().stream().filter(tag -> tag.startsWith("diremobs:tier:")).count());
        // A new world has its own count, so it takes a mini-boss straight away.
        assertTrue(TestGame.is(TestGame.skeleton(TestGame.world(class_1267.field_5807), 0, 0), MobTier.MINI_BOSS));

        ExampleHost.kill(first);
        assertTrue(TestGame.is(TestGame.zombie(world, 120, 0), MobTier.MINI_BOSS));
        // A new class_3218 with the same key is expected to take a mini-boss although the first
        // world still holds two.
        class_3218 reopened = new class_3218(world.method_27983().method_29177(), class_1267.field_5807);
        assertTrue(TestGame.is(TestGame.zombie(reopened, 0, 0), MobTier.MINI_BOSS));
    }

    @Test
    void championBuffsOnlyNearbyMobsOfItsKindForThirtySeconds() throws Exception {
        // Both chances are 0 while the bystanders spawn, so none of them is a leader that could
        // buff the others.
        TestGame.config("{\"miniBossChance\": 0.0, \"championChance\": 0.0}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        class_1642 ally = TestGame.zombie(world, 10, 0);
        class_1642 far = TestGame.zombie(world, 20, 0);
        // This skeleton stands closer than the ally but is another kind, so it gets nothing. The
        // ally at 10 is buffed and the zombie at 20 is not, so the reach lies between the two.
        class_1613 skeleton = TestGame.skeleton(world, 5, 0);
        DireMobsConfig.get().championChance = 0.3;
        class_1642 champion = TestGame.until(MobTier.CHAMPION, () -> TestGame.zombie(world, 0, 0));

        assertEquals(new class_1293(class_1294.field_5907, 600, 0, true, false), ally.getStatusEffects().get(class_1294.field_5907));
        assertEquals(new class_1293(class_1294.field_5910, 600, 0, true, false), ally.getStatusEffects().get(class_1294.field_5910));
        assertTrue(far.getStatusEffects().isEmpty());
        assertTrue(skeleton.getStatusEffects().isEmpty());
        assertNull(champion.getStatusEffects().get(class_1294.field_5910));
    }

    @Test
    void miniBossSlowsLivingPlayersWithinSixteenBlocksAndStronglyBuffsItsKind() throws Exception {
        TestGame.config("{\"miniBossChance\": 0.0, \"championChance\": 0.0}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        // (10, 10) lies about 14.1 blocks away, inside 16; (12, 12) lies about 17.0 away, outside.
        // Distance is therefore measured in a straight line, not per axis. The dead player at (1,
        // 1) has health 0 and is skipped.
        class_3222 near = TestGame.player(world, 10, 10);
        class_3222 corner = TestGame.player(world, 12, 12);
        class_3222 dead = TestGame.player(world, 1, 1);
        dead.method_6033(0);
        class_1613 ally = TestGame.skeleton(world, 3, 0);
        class_1642 zombie = TestGame.zombie(world, -3, 0);
        DireMobsConfig.get().miniBossChance = 1.0;
        TestGame.skeleton(world, 0, 0);

        assertEquals(new class_1293(class_1294.field_5909, 300, 0, true, false), near.getStatusEffects().get(class_1294.field_5909));
        assertTrue(corner.getStatusEffects().isEmpty());
        assertTrue(dead.getStatusEffects().isEmpty());
        // Own-kind mobs receive field_5904 at amplifier 1 and field_5907, both for 1200. The
        // zombie at -3 is another kind and gets neither.
        assertEquals(new class_1293(class_1294.field_5904, 1200, 1, true, false), ally.getStatusEffects().get(class_1294.field_5904));
        assertEquals(1200, ally.getStatusEffects().get(class_1294.field_5907).duration());
        assertTrue(zombie.getStatusEffects().isEmpty());
    }

    @Test
    void leaderDeathPanicsItsKindAndDropsItsLootHalfABlockAboveIt() throws Exception {
        TestGame.config("{\"miniBossChance\": 0.0, \"championChance\": 0.0, \"championDiamondCount\": 7}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        class_3222 player = TestGame.player(world, 2, 0);
        class_1642 ally = TestGame.zombie(world, 4, 0);
        class_1613 skeleton = TestGame.skeleton(world, -4, 0);
        // The corpse has health 0 and gets no panic effects. The player at 2 is also left alone,
        // so panic reaches only living mobs of the leader's kind.
        class_1642 corpse = TestGame.zombie(world, -2, 0);
        corpse.method_6033(0);
        DireMobsConfig.get().championChance = 0.3;
        ExampleHost.kill(TestGame.until(MobTier.CHAMPION, () -> TestGame.zombie(world, 0.5, 0)));

        assertEquals(new class_1293(class_1294.field_5911, 600, 0, true, false), ally.getStatusEffects().get(class_1294.field_5911));
        assertEquals(new class_1293(class_1294.field_5909, 600, 0, true, false), ally.getStatusEffects().get(class_1294.field_5909));
        assertTrue(skeleton.getStatusEffects().isEmpty());
        assertTrue(corpse.getStatusEffects().isEmpty());
        assertTrue(player.getStatusEffects().isEmpty());
        class_1542 drop = TestGame.items(world).get(0);
        assertEquals(1, TestGame.items(world).size());
        assertEquals("7 minecraft:diamond", drop.getStack().toString());
        // The champion died at x 0.5 on y 64, so its single stack of 7 appears at 0.5, 64.5, 0.0.
        assertEquals(List.of(0.5, 64.5, 0.0), List.of(drop.method_23317(), drop.method_23318(), drop.method_23321()));
    }

    @Test
    void deathOutsideAServerWorldIsIgnored() throws Exception {
        TestGame.config(null);
        // Called only so the mod is started and its death handler registered; the mobs below live
        // in a plain class_1937.
        TestGame.world(class_1267.field_5807);
        class_1937 world = new class_1937(class_2960.minecraft("client"), class_1267.field_5807);
        class_1642 leader = new class_1642(world);
        class_1642 ally = new class_1642(world);
        world.method_8649(leader);
        world.method_8649(ally);
        // The tags mimic a leader of every kind, yet the kill drops nothing and leaves the ally
        // untouched.
        leader.method_5752().addAll(List.of("diremobs:tier:champion", "diremobs:tier:mini_boss", "diremobs:boss"));

        ExampleHost.kill(leader);
        assertTrue(TestGame.items(world).isEmpty());
        assertTrue(ally.getStatusEffects().isEmpty());
    }
}
