// Stand-in for the game's DamageSource (class_1282).
package net.minecraft;

public final class class_1282 {
    private final String name;

    public class_1282(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // This gives the name alone, while the game's DamageSource.toString wraps the type's
        // message id in "DamageSource (...)".
        return name;
    }
}
