// Stand-in for the game's Enchantment (class_1887): known by its registry entry.
package net.minecraft;

public final class class_1887 {
}
