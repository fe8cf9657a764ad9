/*
 * Checks what starting the mod sets up: both sounds with their sounds.json entries and .ogg files,
 * the payload types in each direction, a client config file with every key, and the P key mapping
 * with its English name and category. It also checks that edited config values move and shorten
 * the banner, change the volume and change the pull button.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ModKeyMappings;
import com.example.examplemod.network.ClientboundNotificationPayload;
import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.sound.ModSounds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.resources.language.I18n;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void commonStartRegistersConfigSoundsAndPayloads() throws Exception {
        new Game(dir);
        // Each sound's path must appear quoted in sounds.json and have a matching .ogg file.
        String sounds = new String(getClass().getResourceAsStream("/assets/pullsenoughitems/sounds.json").readAllBytes());
        for (var sound : List.of(ModSounds.PULL_SUCCESS, ModSounds.PULL_FAIL)) {
            assertEquals("pullsenoughitems", sound.get().location().namespace());
            String path = sound.get().location().getPath();
            assertTrue(sounds.contains("\"" + path + "\""));
            assertNotNull(getClass().getResource("/assets/pullsenoughitems/sounds/" + path + ".ogg"));
        }
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(PullFromContainerPayload.TYPE));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(ClientboundNotificationPayload.TYPE));
        // Game was given no config lines, so this file is the one the mod wrote itself on load.
        String config = Files.readString(dir.resolve("config/pullsenoughitems-client.toml"));
        for (String key : List.of("enableTopNotification", "notificationYOffset", "notificationDuration", "enableSoundEffects", "soundVolume", "buttonSymbol", "buttonXOffset")) {
            assertTrue(config.contains(key + " = "), key);
        }
    }

    @Test
    void clientStartRegistersTheNamedPullKey() throws Exception {
        Game game = new Game(dir);
        var key = ModKeyMappings.PULL_RECIPE_KEY;
        assertTrue(game.mc.options.keyMappings.contains(key));
        assertTrue(key.matches(GLFW.GLFW_KEY_P, 0));
        assertEquals("Pull Recipe Items", I18n.get(key.getName()));
        assertEquals("Pulls Enough Items", I18n.get(key.getCategory()));
    }

    @Test
    void editedConfigChangesBannerSoundAndButton() throws Exception {
        Game game = new Game(dir, "notificationYOffset = 40", "notificationDuration = 20", "soundVolume = 0.25",
                "buttonSymbol = \"#\"", "buttonXOffset = 10").show("minecraft:stick");
        Game.fill(game.chest, "minecraft:stick*5");
        // buttonXOffset 10 puts the button at 280 + 13 + 10 = 303, its symbol at 306 and the click
        // at 304, inside it.
        assertTrue(game.mc.frame().drawn.contains(new Drawn("string", 306, 88, 6, 9, 0xFFFFFF, "#", 400)));
        game.clickAt(304, 86);
        // The banner's top follows notificationYOffset, 40 here instead of the 10 seen in
        // ClientTest.
        assertEquals(40, game.banner().getFirst().y());
        assertEquals(0.25f, game.sound().volume());
        // With notificationDuration 20 the banner still shows after 19 ticks and is gone after the
        // 20th.
        for (int i = 0; i < 19; i++) game.mc.tick();
        assertNotNull(game.message());
        game.mc.tick();
        assertNull(game.message());
    }
}
