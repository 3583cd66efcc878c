// Stand-in for the game's MinecraftServer: only the target of ExampleMixin.
package net.minecraft.server;

public abstract class MinecraftServer {
    /** loadWorld */
    protected void method_3735() {
    }
}
