// Stand-in for the game's StatusEffectInstance (class_1293): an effect, its length in ticks and its amplifier.
package net.minecraft;

/**
 * This record never changes, while the game's StatusEffectInstance counts its duration down each
 * tick.
 */
public record class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
    @Override
    public String toString() {
        return effect.method_55840() + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
