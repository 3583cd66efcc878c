// Stand-in for the game's MinecraftClient (class_310): only the target of ExampleClientMixin.
package net.minecraft;

/**
 * method_1514 has an empty body here, while the game's run drives the client's main loop until it
 * stops.
 */
public final class class_310 {
    /** run */
    public void method_1514() {
    }
}
