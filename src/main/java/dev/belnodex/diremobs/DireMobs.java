/*
 * Registers the server-side hooks when the mod starts. Loaded entities of the two handled types
 * are sent to their handlers. When one dies, its string tags decide what happens: leaders trigger
 * the panic aura, drop configured loot and free their BossManager slot. The death hook therefore
 * relies on those tags being set earlier, and it reads the shared config and per-world boss
 * tracking on every death.
 */
package dev.belnodex.diremobs;

import dev.belnodex.diremobs.config.DireMobsConfig;
import dev.belnodex.diremobs.core.BossManager;
import dev.belnodex.diremobs.core.DireMobAuras;
import dev.belnodex.diremobs.mobs.skeleton.SkeletonHandler;
import dev.belnodex.diremobs.mobs.zombie.ZombieHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DireMobs implements ModInitializer {

	/**
	 * These compile-time constants are separate from the runtime toggles in DireMobsConfig and do
	 * not read it.
	 */
	public static final boolean DEBUG = false;
	public static final boolean BOSS_GLOW = true;
	public static final boolean BOSS_ANNOUNCE = true;
	public static final boolean BOSS_NAME_VISIBLE = true;

	public static final String MOD_ID = "dire-mobs";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("[Dire Mobs] Initializing Dire Mobs mod with id '{}'", MOD_ID);

		// Forces the config to load, or to be created, at startup instead of on the first death.
		DireMobsConfig.get();

		// ---- Spawn entry point (finalize and route) ----
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			// Any other entity type is ignored. ENTITY_LOAD also fires when saved chunks reload,
			// so a handler can see the same mob more than once.
			if (entity instanceof class_1642 zombie) {
				ZombieHandler.handle(zombie, world);
			} else if (entity instanceof class_1613 skeleton) {
				SkeletonHandler.handle(skeleton, world);
			}
		});

		// ---- Death hook: leaders, loot, and mini-boss release ----
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			// Skips deaths outside the server world type that the auras and BossManager take.
			if (!(entity.method_73183() instanceof class_3218 world)) return;

			// Drops are guarded by DireMobsConfig toggles.
			if (entity instanceof class_1642 zombie) {
				boolean isChampion = zombie.method_5752().contains("diremobs:tier:champion");
				boolean isMiniBoss = zombie.method_5752().contains("diremobs:tier:mini_boss");

				// The panic pulse runs before any loot drops, and it runs whether or not loot is
				// enabled.
				if (isChampion || isMiniBoss) DireMobAuras.onLeaderDeath(zombie, world);

				if (isChampion && DireMobsConfig.get().championLoot) {
					dropReward(world, zombie, new class_1799(class_1802.field_8477, DireMobsConfig.get().championDiamondCount));
				}
				if (isMiniBoss && DireMobsConfig.get().miniBossLoot) {
					dropReward(world, zombie, new class_1799(class_1802.field_22021, DireMobsConfig.get().miniBossNetheriteScrap));
				}
				// Only a mob carrying both the boss tag and the mini-boss tier frees a slot, so a
				// later tryReserveMiniBoss in this world can succeed again.
				if (zombie.method_5752().contains("diremobs:boss") && isMiniBoss) {
					BossManager.releaseMiniBoss(world, "zombie", zombie.method_5667());
				}
				// Returning here keeps the skeleton branch from being tested for the same entity.
				return;
			}
			if (entity instanceof class_1613 skeleton) {
				boolean isChampion = skeleton.method_5752().contains("diremobs:tier:champion");
				boolean isMiniBoss = skeleton.method_5752().contains("diremobs:tier:mini_boss");

				if (isChampion || isMiniBoss) DireMobAuras.onLeaderDeath(skeleton, world);

				if (isChampion && DireMobsConfig.get().championLoot) {
					dropReward(world, skeleton, new class_1799(class_1802.field_8477, DireMobsConfig.get().championDiamondCount));
				}
				if (isMiniBoss && DireMobsConfig.get().miniBossLoot) {
					dropReward(world, skeleton, new class_1799(class_1802.field_22021, DireMobsConfig.get().miniBossNetheriteScrap));
				}
				if (skeleton.method_5752().contains("diremobs:boss") && isMiniBoss) {
					BossManager.releaseMiniBoss(world, "skeleton", skeleton.method_5667());
				}
			}
		});
	}

	/**
	 * Spawns the stack as a new item entity at the dead mob's position, raised 0.5 on the middle
	 * coordinate.
	 */
	private static void dropReward(class_3218 world, class_1309 dead, class_1799 stack) {
		class_1542 item = new class_1542(world, dead.method_23317(), dead.method_23318() + 0.5, dead.method_23321(), stack);
		world.method_8649(item);
	}
}
