/*
 * Turns a zombie into one of the MobTier tiers and keeps that choice by writing it into a
 * "diremobs:tier:" tag on the mob. The tier is rolled from world difficulty, config chances and a
 * mini boss slot reserved through BossManager. On the first call, handle tags the mob, sets the
 * name, glow and announcements, calls the aura hooks, equips armor and a weapon, and scales base
 * health and damage. A later call finds the tag and reuses the tier. It then only restores the
 * boss tag or boss registration, so gear and stats are never rolled or scaled twice.
 */
package dev.belnodex.diremobs.mobs.zombie;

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
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

public final class ZombieHandler {
	/**
	 * The suffix is the lower-case enum name, e.g. "diremobs:tier:mini_boss", which
	 * getExistingTier upper-cases back for MobTier.valueOf.
	 */
	private static final String TIER_TAG_PREFIX = "diremobs:tier:";

	private ZombieHandler() {
	}

	// Rolls or restores a tier, tags the mob, adjusts HP/damage and equips gear.
	public static void handle(class_1642 zombie, class_3218 world) {
		// A readable tier tag means the zombie was handled before, so its tier is reused. A
		// missing or unreadable tag gives null and a fresh roll.
		MobTier existing = getExistingTier(zombie);
		MobTier tier = existing != null ? existing : rollTier(zombie, world);
		boolean isNew = existing == null;
		// Only a returning mini boss that still carries the boss tag is re-registered with
		// BossManager. One without the tag only gets it added by the next check, with no
		// registration on this call.
		if (!isNew && tier == MobTier.MINI_BOSS && zombie.method_5752().contains("diremobs:boss")) {
			BossManager.registerExistingMiniBoss(world, "zombie", zombie.method_5667());
		}
		if (!isNew && tier == MobTier.MINI_BOSS && !zombie.method_5752().contains("diremobs:boss")) {
			zombie.method_5780("diremobs:boss");
		}

		// Everything in this block changes the mob once. A returning zombie skips it, so its name,
		// tags and equipment are not rolled again or replaced.
		if (isNew) {
			// Writes the tag that later calls read back through getExistingTier, which is what
			// makes isNew false next time.
			tagTier(zombie, tier);

			if (tier == MobTier.MINI_BOSS) {
				zombie.method_5780("diremobs:boss");
			}

			applyPresentation(zombie, world, tier);

			if (tier == MobTier.CHAMPION) {
				DireMobAuras.onChampionSpawn(zombie, world);
			} else if (tier == MobTier.MINI_BOSS) {
				DireMobAuras.onMiniBossSpawn(zombie, world);
			}

			// NORMAL reaches the empty default branch in both switches, so it receives no armor
			// and no weapon.
			applyArmor(zombie, world, tier);
			applyWeapon(zombie, world, tier);
		}

		// The scalar is 1.25 on one difficulty and 1.0 otherwise, and it multiplies both factors.
		// For example, a mini boss there gets 6.0 × 1.25 = 7.5 times base health and 3.0 × 1.25 =
		// 3.75 times base damage.
		double scalar = difficultyScalar(world);
		double hpMultiplier = getHpMultiplier(tier) * scalar;
		// For a returning zombie these calls only read the stored base value, so the multipliers
		// never compound across calls.
		applyMaxHpIfNew(zombie, hpMultiplier, isNew);
		double dmgMultiplier = getDamageMultiplier(tier) * scalar;
		applyDamageIfNew(zombie, dmgMultiplier, isNew);
	}

	// Picks one tier based on difficulty and config chances.
	// Peaceful always stays normal. Normal tier is the baseline chance.
	// Mini boss rolls first, remaining tiers are ordered by probability before config shifts.
	private static MobTier rollTier(class_1642 zombie, class_3218 world) {
		class_1267 diff = world.method_8407();
		if (diff == class_1267.field_5801) {
			return MobTier.NORMAL;
		}
		// Mini bosses are possible on just two difficulties. On the others the roll goes straight
		// to the percentile table below.
		boolean allowMiniBoss = diff == class_1267.field_5802 || diff == class_1267.field_5807;
		// The config chance is tested first, so a slot is reserved only after a successful roll.
		// If BossManager refuses the reservation, the zombie falls through to the ordinary table.
		if (allowMiniBoss && DireMobsUtil.chance(DireMobsConfig.get().miniBossChance)
				&& BossManager.tryReserveMiniBoss(world, "zombie", zombie.method_5667())) {
			return MobTier.MINI_BOSS;
		}
		// A single draw from 0 to 99 drives every remaining branch, read as cumulative bands.
		int r = ThreadLocalRandom.current().nextInt(100);
		if (diff == class_1267.field_5805) {
			// Easy: favor normal, small chance for tough and elite, no champion or mini boss.
			if (r < 75) return MobTier.NORMAL;
			// On easy the bands are 0–74 normal, 75–94 tough and 95–99 elite, which gives 75, 20
			// and 5 percent.
			if (r < 95) return MobTier.TOUGH;
			return MobTier.ELITE;
		}
		// Base odds: normal 70, tough 20, the remaining 10 split between elite and champion.
		double champChance = DireMobsConfig.get().championChance;
		// Converts the config fraction to whole percent and clamps it to 0..30. So 0.053 becomes 5
		// and 0.5 becomes 30. A negative value gives 0, which makes eliteUpper 100 and champion
		// unreachable.
		int champPct = (int) Math.round(champChance * 100.0);
		champPct = Math.max(0, Math.min(30, champPct));
		// eliteUpper is where champion begins. With champPct 5 it is 95, so tough covers 70–89,
		// elite 90–94 and champion 95–99.
		int eliteUpper = 100 - champPct;
		// Config shaping: champion chance replaces part of elite weight by moving the elite/champion split.
		if (r < 70) return MobTier.NORMAL;
		// The min stops tough from running past 89 when champPct is below 10.
		if (r < Math.min(90, eliteUpper)) return MobTier.TOUGH;
		// When champPct is above 10, eliteUpper drops below 90 and this branch can never match, so
		// elite is never rolled and champion takes the rest from tough. For example, 0.20 gives
		// eliteUpper 80, and every r from 80 to 99 is a champion.
		if (r < eliteUpper) return MobTier.ELITE;
		return MobTier.CHAMPION;
	}

	private static void tagTier(class_1642 zombie, MobTier tier) {
		// Clearing older tier tags first leaves exactly one. That matters because getExistingTier
		// stops at the first tag with the prefix.
		removeTierTags(zombie);
		zombie.method_5780(TIER_TAG_PREFIX + tier.name().toLowerCase());
	}

	private static double difficultyScalar(class_3218 world) {
		// Only this one difficulty scales stats. Every other difficulty, easy included, uses 1.0.
		return world.method_8407() == class_1267.field_5807 ? 1.25 : 1.0;
	}

	private static double getHpMultiplier(MobTier tier) {
		// The switch has no default, so every MobTier constant needs a case here and in
		// getDamageMultiplier or the file will not compile.
		return switch (tier) {
			case NORMAL -> 1.0;
			case TOUGH -> 1.75;
			case ELITE -> 2.5;
			case CHAMPION -> 4.0;
			case MINI_BOSS -> 6.0;
		};
	}

	private static double applyMaxHpIfNew(class_1642 zombie, double hpMultiplier, boolean isNew) {
		// Returns -1 without changing anything when the zombie has no instance of this attribute.
		class_1324 maxHpAttr = zombie.method_5996(class_5134.field_23716);
		if (maxHpAttr == null) {
			return -1;
		}
		if (!isNew) {
			// A returning zombie reports its current base value and is not rescaled, since its
			// tier was applied when it was first handled.
			return maxHpAttr.method_6201();
		}
		// The multiplier scales the base value, not current health. For example, base 20 for ELITE
		// on the 1.25 difficulty gives 20 × 3.125 = 62.5.
		double baseMaxHp = zombie.method_45326(class_5134.field_23716);
		double newMaxHp = baseMaxHp * hpMultiplier;
		maxHpAttr.method_6192(newMaxHp);
		// Health is set to the new maximum so the mob starts full instead of keeping its earlier
		// value.
		zombie.method_6033((float) newMaxHp);
		return newMaxHp;
	}

	private static double getDamageMultiplier(MobTier tier) {
		// For example, CHAMPION gives 2.25 times base damage, or 2.8125 times on the 1.25
		// difficulty.
		return switch (tier) {
			case NORMAL -> 1.0;
			case TOUGH -> 1.25;
			case ELITE -> 1.6;
			case CHAMPION -> 2.25;
			case MINI_BOSS -> 3.0;
		};
	}

	private static double applyDamageIfNew(class_1642 zombie, double damageMultiplier, boolean isNew) {
		// Follows the same flow as applyMaxHpIfNew: -1 without the attribute, the stored base for
		// returning zombies, and otherwise base × multiplier written as the new base. Nothing
		// needs refilling afterwards.
		class_1324 dmgAttr = zombie.method_5996(class_5134.field_23721);
		if (dmgAttr == null) {
			return -1;
		}
		if (!isNew) {
			return dmgAttr.method_6201();
		}
		double baseDamage = zombie.method_45326(class_5134.field_23721);
		double newDamage = baseDamage * damageMultiplier;
		dmgAttr.method_6192(newDamage);
		return newDamage;
	}

	private static void applyArmor(class_1642 zombie, class_3218 world, MobTier tier) {
		// NORMAL falls into the empty default and gets no armor.
		switch (tier) {
			case TOUGH -> applyToughArmor(zombie, world);
			case ELITE -> applyEliteArmor(zombie, world);
			case CHAMPION -> applyChampionArmor(zombie, world);
			case MINI_BOSS -> applyMiniBossArmor(zombie, world);
			default -> {
			}
		}
	}

	// Tough: low tier gear, max protection 1 with tiny chance, no helmet.
	private static void applyToughArmor(class_1642 zombie, class_3218 world) {
		// One draw picks the material for all three pieces, so a tough zombie never wears a mixed
		// set.
		boolean chain = DireMobsUtil.chance(0.5);
		class_1799 boots = new class_1799(chain ? class_1802.field_8313 : class_1802.field_8370);
		class_1799 legs = new class_1799(chain ? class_1802.field_8218 : class_1802.field_8570);
		class_1799 chest = new class_1799(chain ? class_1802.field_8873 : class_1802.field_8577);
		// Each piece rolls its 10 percent on its own. The chance that at least one piece gets
		// protection is 1 − 0.9³, about 27 percent.
		maybeAddProtection(world, boots, 1, 0.10);
		maybeAddProtection(world, legs, 1, 0.10);
		maybeAddProtection(world, chest, 1, 0.10);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6166, boots);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6172, legs);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6174, chest);
	}

	// Elite: iron core armor.
	// 50 percent to have no protection, 35 percent protection 1, 15 percent protection 2.
	// Helmet has 50 percent chance to appear.
	private static void applyEliteArmor(class_1642 zombie, class_3218 world) {
		class_1799 boots = new class_1799(class_1802.field_8660);
		class_1799 legs = new class_1799(class_1802.field_8396);
		class_1799 chest = new class_1799(class_1802.field_8523);
		rollEliteProtection(world, boots);
		rollEliteProtection(world, legs);
		rollEliteProtection(world, chest);
		// Unbreaking is rolled apart from the protection draw, so a piece can end up with both,
		// either one or neither.
		maybeAddUnbreaking(world, boots, 1, 0.15);
		maybeAddUnbreaking(world, legs, 1, 0.15);
		maybeAddUnbreaking(world, chest, 1, 0.15);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6166, boots);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6172, legs);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6174, chest);
		// The helmet goes through the same protection and unbreaking rolls as the other pieces.
		if (DireMobsUtil.chance(0.5)) {
			class_1799 helm = new class_1799(class_1802.field_8743);
			rollEliteProtection(world, helm);
			maybeAddUnbreaking(world, helm, 1, 0.15);
			DireMobsUtil.equipWithDebug(zombie, class_1304.field_6169, helm);
		}
	}

	private static void rollEliteProtection(class_3218 world, class_1799 stack) {
		// One draw split into bands makes the outcomes exclusive: below 0.50 nothing, 0.50 to 0.85
		// level 1, and 0.85 or more level 2.
		double r = ThreadLocalRandom.current().nextDouble();
		if (r < 0.50) return;
		if (r < 0.85) {
			DireMobsUtil.addEnchantment(world, stack, class_1893.field_9111.method_29177(), 1);
		} else {
			DireMobsUtil.addEnchantment(world, stack, class_1893.field_9111.method_29177(), 2);
		}
	}

	// Champion: diamond set. Each piece gets protection and unbreaking with rolled levels.
	// Chestplate has a chance for thorns.
	private static void applyChampionArmor(class_1642 zombie, class_3218 world) {
		class_1799 boots = new class_1799(class_1802.field_8285);
		class_1799 legs = new class_1799(class_1802.field_8348);
		class_1799 chest = new class_1799(class_1802.field_8058);
		class_1799 helm = new class_1799(class_1802.field_8805);
		// Only the chestplate passes true, so it is the only piece that can roll thorns.
		applyChampionEnchantPackage(world, boots, false);
		applyChampionEnchantPackage(world, legs, false);
		applyChampionEnchantPackage(world, chest, true);
		applyChampionEnchantPackage(world, helm, false);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6166, boots);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6172, legs);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6174, chest);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6169, helm);
	}

	private static void applyChampionEnchantPackage(class_3218 world, class_1799 stack, boolean isChest) {
		int prot = 1;
		// Two nested rolls set the level: 10 percent for level 3, otherwise 35 percent of the
		// remaining 90. Overall that is 31.5 percent for level 2 and 58.5 percent for level 1.
		if (DireMobsUtil.chance(0.10)) {
			prot = 3;
		} else if (DireMobsUtil.chance(0.35)) {
			prot = 2;
		}
		DireMobsUtil.addEnchantment(world, stack, class_1893.field_9111.method_29177(), prot);
		int unb = 1;
		// Unbreaking is always at least 1 and is raised to 2 on 20 percent of rolls.
		if (DireMobsUtil.chance(0.20)) {
			unb = 2;
		}
		DireMobsUtil.addEnchantment(world, stack, class_1893.field_9119.method_29177(), unb);
		if (isChest && DireMobsUtil.chance(0.12)) {
			DireMobsUtil.addEnchantment(world, stack, class_1893.field_9097.method_29177(), 1);
		}
	}

	// Mini boss: netherite set with strong baseline protection, unbreaking 2 or 3 and a chance for thorns on the chest.
	private static void applyMiniBossArmor(class_1642 zombie, class_3218 world) {
		class_1799 boots = new class_1799(class_1802.field_22030);
		class_1799 legs = new class_1799(class_1802.field_22029);
		class_1799 chest = new class_1799(class_1802.field_22028);
		class_1799 helm = new class_1799(class_1802.field_22027);
		// As with champions, only the chestplate can get thorns.
		applyMiniBossEnchantPackage(world, boots, false);
		applyMiniBossEnchantPackage(world, legs, false);
		applyMiniBossEnchantPackage(world, chest, true);
		applyMiniBossEnchantPackage(world, helm, false);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6166, boots);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6172, legs);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6174, chest);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6169, helm);
	}

	private static void applyMiniBossEnchantPackage(class_3218 world, class_1799 stack, boolean isChest) {
		// Protection is an even split between levels 4 and 3, with no lower outcome.
		int prot = DireMobsUtil.chance(0.50) ? 4 : 3;
		DireMobsUtil.addEnchantment(world, stack, class_1893.field_9111.method_29177(), prot);
		int unb = 2;
		if (DireMobsUtil.chance(0.25)) {
			unb = 3;
		}
		DireMobsUtil.addEnchantment(world, stack, class_1893.field_9119.method_29177(), unb);
		// Here thorns is requested at level 2, on 25 percent of chestplates.
		if (isChest && DireMobsUtil.chance(0.25)) {
			DireMobsUtil.addEnchantment(world, stack, class_1893.field_9097.method_29177(), 2);
		}
	}

	/**
	 * The tough set calls this with level 1 and probability 0.10. Nothing is added when the roll
	 * fails.
	 */
	private static void maybeAddProtection(class_3218 world, class_1799 stack, int level, double probability) {
		if (DireMobsUtil.chance(probability)) {
			DireMobsUtil.addEnchantment(world, stack, class_1893.field_9111.method_29177(), level);
		}
	}

	/**
	 * Follows the same pattern for unbreaking. Elite pieces call it with level 1 and probability
	 * 0.15.
	 */
	private static void maybeAddUnbreaking(class_3218 world, class_1799 stack, int level, double probability) {
		if (DireMobsUtil.chance(probability)) {
			DireMobsUtil.addEnchantment(world, stack, class_1893.field_9119.method_29177(), level);
		}
	}

	private static void applyWeapon(class_1642 zombie, class_3218 world, MobTier tier) {
		// NORMAL reaches the empty default, so it keeps whatever is already in its hand.
		switch (tier) {
			case TOUGH -> applyToughWeapon(zombie, world);
			case ELITE -> applyEliteWeapon(zombie, world);
			case CHAMPION -> applyChampionWeapon(zombie, world);
			case MINI_BOSS -> applyMiniBossWeapon(zombie, world);
			default -> {
			}
		}
	}

	// Tough: only a chance for a weapon, mostly stone, with small enchantment chances.
	private static void applyToughWeapon(class_1642 zombie, class_3218 world) {
		if (!DireMobsUtil.chance(0.35)) { // 35% chance to give a weapon
			return;
		}
		// Counting both rolls, 24.5 percent of tough zombies get the first item, 10.5 percent the
		// second, and 65 percent get no weapon.
		class_1799 weapon = DireMobsUtil.chance(0.70) ? new class_1799(class_1802.field_8528) : new class_1799(class_1802.field_8371);
		// The two enchantments roll independently at 10 percent each, so 1 percent of armed tough
		// zombies get both.
		if (DireMobsUtil.chance(0.10)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9118.method_29177(), 1);
		if (DireMobsUtil.chance(0.10)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9119.method_29177(), 1);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6173, weapon);
	}

	// Elite: iron weapons, sharpness 1 plus a chance for 2, low chances for knockback and unbreaking.
	private static void applyEliteWeapon(class_1642 zombie, class_3218 world) {
		class_1799 weapon = DireMobsUtil.chance(0.80) ? new class_1799(class_1802.field_8371) : new class_1799(class_1802.field_8475);
		// Level 1 is always requested. On 30 percent of rolls a second call asks for level 2 on
		// the same stack.
		DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9118.method_29177(), 1);
		if (DireMobsUtil.chance(0.30)) {
			DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9118.method_29177(), 2);
		}
		if (DireMobsUtil.chance(0.10)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9121.method_29177(), 1);
		if (DireMobsUtil.chance(0.20)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9119.method_29177(), 1);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6173, weapon);
	}

	// Champion: diamond weapons, mostly sharpness based package with unbreaking and a small knockback chance.
	private static void applyChampionWeapon(class_1642 zombie, class_3218 world) {
		class_1799 weapon = DireMobsUtil.chance(0.80) ? new class_1799(class_1802.field_8802) : new class_1799(class_1802.field_8556);
		DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9118.method_29177(), 2);
		if (DireMobsUtil.chance(0.30)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9118.method_29177(), 3);
		if (DireMobsUtil.chance(0.15)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9121.method_29177(), 1);
		// Unbreaking 1 is always requested, with a second request for level 2 on 20 percent of
		// rolls.
		DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9119.method_29177(), 1);
		if (DireMobsUtil.chance(0.20)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9119.method_29177(), 2);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6173, weapon);
	}

	// Mini boss: netherite sword with strong sharpness, fire aspect chance and higher unbreaking chance. Mini bosses always get a netherite sword and full armor.
	private static void applyMiniBossWeapon(class_1642 zombie, class_3218 world) {
		class_1799 weapon = new class_1799(class_1802.field_22022);
		// Uses the same base-then-upgrade pattern: sharpness 3 always with a 50 percent request
		// for 4, and unbreaking 2 always with a 25 percent request for 3.
		DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9118.method_29177(), 3);
		if (DireMobsUtil.chance(0.50)) {
			DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9118.method_29177(), 4);
		}
		DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9119.method_29177(), 2);
		if (DireMobsUtil.chance(0.25)) {
			DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9119.method_29177(), 3);
		}
		if (DireMobsUtil.chance(0.20)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9121.method_29177(), 1);
		if (DireMobsUtil.chance(0.12)) DireMobsUtil.addEnchantment(world, weapon, class_1893.field_9124.method_29177(), 1);
		DireMobsUtil.equipWithDebug(zombie, class_1304.field_6173, weapon);
	}

	// Applies tier name, glow and optional announcements. Tiers below champion return without changes.
	private static void applyPresentation(class_1642 zombie, class_3218 world, MobTier tier) {
		if (tier != MobTier.CHAMPION && tier != MobTier.MINI_BOSS) {
			return;
		}
		// The config is read once here, so every flag and value below comes from the same
		// settings.
		DireMobsConfig cfg = DireMobsConfig.get();
		class_2561 name = buildTierName(tier);
		zombie.method_5665(name);
		zombie.method_5880(cfg.enableBossNameVisible);
		if (cfg.enableBossGlow) {
			// Durations are in ticks at 20 per second, so bossGlowSeconds 30 gives 600 ticks. The
			// glow is applied only on the call that first rolls the tier.
			int glowTicks = 20 * cfg.bossGlowSeconds;
			zombie.method_6092(new class_1293(class_1294.field_5912, glowTicks, 0, true, false));
		}
		if (cfg.enableBossAnnouncements) {
			// coords is the position text included in both announcement messages.
			String coords = zombie.method_24515().method_23854();
			var message = switch (tier) {
				// getString takes the name's text only, so the name's own styling is replaced by
				// the formatting applied here.
				case CHAMPION -> class_2561.method_43470(name.getString() + " has emerged at " + coords + "!")
						.method_27692(class_124.field_1065);
				case MINI_BOSS -> class_2561.method_43470("\u26a0 " + name.getString() + " has appeared at " + coords + " \u26a0")
						.method_27695(class_124.field_1079, class_124.field_1067);
				default -> null;
			};
			if (message != null) {
				// Sends the same message object to each player in the list this world returns.
				world.method_18456().forEach(player -> player.method_7353(message, false));
			}
		}
	}

	// Builds the styled custom name. Tiers other than champion and mini boss get the plain zombie name.
	private static class_2561 buildTierName(MobTier tier) {
		// Styling matches the announcements: champion names use one formatting pair and mini boss
		// names use another, both including bold.
		return switch (tier) {
			case CHAMPION ->
					class_2561.method_43470(DireNameGenerator.nameFor("zombie", MobTier.CHAMPION))
							.method_27695(class_124.field_1065, class_124.field_1067);
			case MINI_BOSS ->
					class_2561.method_43470(DireNameGenerator.nameFor("zombie", MobTier.MINI_BOSS))
							.method_27695(class_124.field_1079, class_124.field_1067);
			default -> class_2561.method_43470("Zombie");
		};
	}

	private static void removeTierTags(class_1642 zombie) {
		// Drops every tag with the prefix, whatever its suffix, including ones getExistingTier
		// cannot read.
		zombie.method_5752().removeIf(tag -> tag.startsWith(TIER_TAG_PREFIX));
	}

	private static MobTier getExistingTier(class_1642 zombie) {
		for (String tag : zombie.method_5752()) {
			if (tag.startsWith(TIER_TAG_PREFIX)) {
				// Upper-casing reverses the lower-casing in tagTier, so "diremobs:tier:champion"
				// becomes "CHAMPION".
				String name = tag.substring(TIER_TAG_PREFIX.length()).toUpperCase();
				try {
					return MobTier.valueOf(name);
				} catch (IllegalArgumentException ignored) {
					// The first prefixed tag decides the result. An unknown suffix returns null
					// right away, so handle rerolls the tier and tagTier replaces the bad tag.
					return null;
				}
			}
		}
		// A zombie with no tier tag at all is also treated as new.
		return null;
	}
}
