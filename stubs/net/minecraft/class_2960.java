// Stand-in for the game's Identifier (class_2960): a namespace:path id.
package net.minecraft;

/**
 * This stub does no character check, while the game's Identifier throws on an invalid namespace or
 * path.
 */
public record class_2960(String namespace, String path) {
    public static class_2960 minecraft(String path) {
        return new class_2960("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
