/*
 * Client entry point, which has nothing to set up.
 */
package dev.belnodex.diremobs;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The loader runs this class on the client side only.
 */
@Environment(EnvType.CLIENT)
public class DireMobsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // No client-side logic required.
    }
}
