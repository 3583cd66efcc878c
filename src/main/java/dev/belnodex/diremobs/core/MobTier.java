package dev.belnodex.diremobs.core;

/**
 * MobTier defines the "layered rarity" tiers.
 *
 * - CHAMPION / MINI_BOSS receive generated names (see DireNameGenerator).
 */
public enum MobTier {
    /**
     * Only CHAMPION and MINI_BOSS change naming in DireNameGenerator; the other three share the
     * capitalized default name.
     */
    NORMAL,
    TOUGH,
    ELITE,
    CHAMPION,
    MINI_BOSS
}
