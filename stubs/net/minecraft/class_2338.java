// Stand-in for the game's BlockPos (class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    /** toShortString */
    public String method_23854() {
        return x + ", " + y + ", " + z;
    }
}
