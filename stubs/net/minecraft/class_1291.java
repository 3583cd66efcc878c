// Stand-in for the game's StatusEffect (class_1291): known by its registry entry.
package net.minecraft;

public final class class_1291 {
}
