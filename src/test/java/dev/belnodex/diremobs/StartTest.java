/*
 * Checks the wiring between fabric.mod.json and the mod. Starting it must write the config and
 * register the spawn and death handlers. The mixin config it names must list exactly the two
 * hooks, each targeting a method its class declares and leaving its callback uncancelled. The
 * first test relies on TestGame.config clearing any cached config before TestGame.world starts the
 * mod on its first call.
 */
package dev.belnodex.diremobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.ExampleHost;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1267;
import net.minecraft.class_1642;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class StartTest {

    @Test
    void startLoadsConfigAndWiresSpawnAndDeathHandlers() throws Exception {
        TestGame.config(null);
        class_3218 world = TestGame.world(class_1267.field_5802);
        assertTrue(Files.readString(TestGame.configFile()).contains("\"championDiamondCount\": 4"));

        class_1642 zombie = TestGame.zombie(world, 0, 0);
        assertTrue(zombie.method_5752().stream().anyMatch(tag -> tag.startsWith("diremobs:tier:")));

        // With its tags replaced by a lone champion tag, the zombie is treated as a champion on
        // death and drops one field_8477 stack.
        zombie.method_5752().clear();
        zombie.method_5780("diremobs:tier:champion");
        ExampleHost.kill(zombie);
        assertEquals(1, TestGame.items(world).size());
        assertEquals(class_1802.field_8477, TestGame.items(world).get(0).getStack().getItem());
    }

    @Test
    void mixinConfigNamedByModJsonListsBothHooksAndTheyChangeNothing() throws Exception {
        JsonObject mixins = ExampleHost.readJson(
                ExampleHost.readJson("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        Map<String, Class<?>> listed = new HashMap<>();
        for (String side : new String[] {"mixins", "client"}) {
            for (JsonElement name : mixins.getAsJsonArray(side)) {
                // Each listed name is joined to the config's "package" and loaded at once, so a
                // listed class that does not exist fails here.
                listed.put(name.getAsString(), Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
            }
        }
        Map<String, Class<?>> targets = Map.of("ExampleMixin", MinecraftServer.class, "client.ExampleClientMixin", class_310.class);
        assertEquals(targets.keySet(), listed.keySet());

        for (var entry : listed.entrySet()) {
            Method hook = entry.getValue().getDeclaredMethod("init", CallbackInfo.class);
            String target = hook.getAnnotation(Inject.class).method()[0];
            // getDeclaredMethod throws when the target class lacks the method named in @Inject,
            // failing the test.
            targets.get(entry.getKey()).getDeclaredMethod(target);
            // The callback is cancellable, so a hook that cancelled it would show in isCancelled.
            CallbackInfo info = new CallbackInfo(target, true);
            hook.setAccessible(true);
            hook.invoke(entry.getValue().getDeclaredConstructor().newInstance(), info);
            assertFalse(info.isCancelled());
        }
    }
}
