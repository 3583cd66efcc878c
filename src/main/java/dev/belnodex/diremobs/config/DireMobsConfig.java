/*
 * Holds the mod's settings as a lazily created singleton backed by a pretty-printed JSON file in
 * the loader's config directory. The first get() reads the file, and if there is none it writes
 * the defaults. Later calls return the cached object, so edits made to the file are not seen until
 * restart.
 */
package dev.belnodex.diremobs.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.belnodex.diremobs.DireMobs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class DireMobsConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "dire-mobs.json";

    private static DireMobsConfig INSTANCE;

    // ===== Feature toggles =====
    public boolean enableAuras = true;
    public boolean enableBossNameVisible = true;
    public boolean enableBossAnnouncements = true;
    public boolean enableBossGlow = true;

    // Boss / other toggles
    public int bossGlowSeconds = 60;

    // ===== Tier Spawn chances =====
    public double championChance = 0.02;
    public double miniBossChance = 0.01;

    // ===== Loot toggles =====
    public boolean championLoot = true;
    /**
     * Used as the stack size of the champion reward dropped on death.
     */
    public int championDiamondCount = 4;
    public boolean miniBossLoot = true;
    public int miniBossNetheriteScrap = 3;

    /**
     * Loads on first use only. Every later caller shares and sees the same mutable instance.
     */
    public static DireMobsConfig get() {
        if (INSTANCE == null) load();
        return INSTANCE;
    }

    private static void load() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path file = configDir.resolve(FILE_NAME);

        if (Files.exists(file)) {
            try {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the JSON keep their field defaults.
                INSTANCE = GSON.fromJson(Files.readString(file), DireMobsConfig.class);
                // An empty file parses to null; fall back to defaults.
                if (INSTANCE == null) INSTANCE = new DireMobsConfig();
            } catch (Exception e) {
                // On a read or parse error, the in-memory defaults are used and the broken file is
                // left as it is, not overwritten.
                DireMobs.LOGGER.error("[Dire Mobs] Failed to load config, using defaults", e);
                INSTANCE = new DireMobsConfig();
            }
        } else {
            INSTANCE = new DireMobsConfig();
            // Writes the defaults so that a first run leaves an editable file.
            save();
        }
    }

    private static void save() {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            // Creates the config directory in case it is missing, so the write cannot fail for
            // that reason.
            Files.createDirectories(configDir);
            Path file = configDir.resolve(FILE_NAME);
            Files.writeString(file, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            // A failed save is only logged, and the defaults stay in effect for this run.
            DireMobs.LOGGER.error("[Dire Mobs] Failed to save config", e);
        }
    }
}
