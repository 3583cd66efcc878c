/*
 * Checks that dire-mobs.json is read without being rewritten, that a missing file is written with
 * pretty-printed defaults, and that an empty or malformed file yields defaults and stays as it
 * was. Also checks that each boolean toggle turns off only its own visible part. Every test first
 * writes the file through TestGame.config, which drops the cached DireMobsConfig, so the next
 * get() reads it. Fields set on DireMobsConfig.get() afterwards change behaviour mid-test without
 * touching the file.
 */
package dev.belnodex.diremobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belnodex.diremobs.config.DireMobsConfig;
import dev.belnodex.diremobs.core.MobTier;

import host.ExampleHost;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ConfigTest {
    /**
     * The six keys observe can report. With nothing switched off, all six must show.
     */
    private static final Set<String> TOGGLES = Set.of("enableAuras", "enableBossGlow", "enableBossAnnouncements",
            "enableBossNameVisible", "miniBossLoot", "championLoot");

    @Test
    void existingFileIsReadKeepsMissingDefaultsAndIsNeverRewritten() throws Exception {
        // The file sets only two keys, so championDiamondCount must come from its default of 4.
        // The final text comparison proves that neither the read nor the kill rewrote the file.
        String json = "{\"miniBossChance\": 1.0, \"miniBossNetheriteScrap\": 5}";
        TestGame.config(json);
        class_3218 world = TestGame.world(class_1267.field_5807);
        ExampleHost.kill(TestGame.zombie(world, 0, 0));

        assertEquals(5, TestGame.items(world).get(0).getStack().getCount());
        assertEquals(4, DireMobsConfig.get().championDiamondCount);
        assertEquals(json, Files.readString(TestGame.configFile()));
    }

    @Test
    void absentFileIsWrittenWithPrettyDefaults() throws Exception {
        TestGame.config(null);
        assertEquals(0.01, DireMobsConfig.get().miniBossChance);
        String written = Files.readString(TestGame.configFile());
        // The written defaults use two-space indentation, and enableAuras is the first key.
        assertTrue(written.startsWith("{\n  \"enableAuras\": true,"), written);
        assertTrue(written.contains("\"miniBossNetheriteScrap\": 3"), written);
    }

    @ParameterizedTest
    @ValueSource(strings = {"", "{\"miniBossChance\": }"})
    void emptyOrMalformedFileGivesDefaultsAndIsLeftAsItWas(String content) throws Exception {
        TestGame.config(content);
        assertEquals(0.01, DireMobsConfig.get().miniBossChance);
        assertTrue(DireMobsConfig.get().championLoot);
        assertEquals(content, Files.readString(TestGame.configFile()));
    }

    @ParameterizedTest
    @ValueSource(strings = {"enableAuras", "enableBossGlow", "enableBossAnnouncements", "enableBossNameVisible",
            "miniBossLoot", "championLoot"})
    void eachToggleSwitchesOffOnlyItsOwnPart(String key) throws Exception {
        // The baseline run with nothing off shows every part, so a part missing from the second
        // run is due to the key alone.
        assertEquals(TOGGLES, observe(null));
        Set<String> expected = new HashSet<>(TOGGLES);
        expected.remove(key);
        assertEquals(expected, observe(key));
    }

    /** A mini-boss beside a player and an ally, and a champion far off, all killed: which toggled parts showed. */
    private static Set<String> observe(String keyOff) throws Exception {
        // Both chances start at 0, so the player and ally spawn plain. A bossGlowSeconds of 5 is
        // expected to appear as a glow duration of 100.
        TestGame.config("{\"bossGlowSeconds\": 5, \"miniBossChance\": 0.0, \"championChance\": 0.0"
                + (keyOff == null ? "" : ", \"" + keyOff + "\": false") + "}");
        class_3218 world = TestGame.world(class_1267.field_5807);
        class_3222 player = TestGame.player(world, 0, 0);
        class_1642 ally = TestGame.zombie(world, 4, 0);
        // The chance is 1.0 only around the boss's spawn, so just the boss becomes a mini-boss.
        // The champion chance is raised afterwards, for the until loop only.
        DireMobsConfig.get().miniBossChance = 1.0;
        class_1642 boss = TestGame.zombie(world, 2, 0);
        DireMobsConfig.get().miniBossChance = 0.0;
        DireMobsConfig.get().championChance = 0.3;
        ExampleHost.kill(boss);
        ExampleHost.kill(TestGame.until(MobTier.CHAMPION, () -> TestGame.zombie(world, -40, 0)));

        Set<String> seen = new HashSet<>();
        if (ally.getStatusEffects().containsKey(class_1294.field_5910)) seen.add("enableAuras");
        class_1293 glow = boss.getStatusEffects().get(class_1294.field_5912);
        if (glow != null && glow.duration() == 100) seen.add("enableBossGlow");
        // Two messages mean both the mini-boss and the champion announced themselves.
        if (player.getMessages().size() == 2) seen.add("enableBossAnnouncements");
        if (boss.isCustomNameVisible()) seen.add("enableBossNameVisible");
        for (class_1542 item : TestGame.items(world)) {
            // A field_8477 stack is counted as champion loot and any other item as mini-boss loot.
            seen.add(item.getStack().getItem() == class_1802.field_8477 ? "championLoot" : "miniBossLoot");
        }
        return seen;
    }
}
