// Stand-in for the mod loader's ClientModInitializer: the client entrypoint that the loader starts.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
