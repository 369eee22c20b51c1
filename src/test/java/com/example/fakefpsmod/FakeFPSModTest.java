/*
 * Tests drive FakeFPSMod through the stubbed client. Each test first calls start, which resets the
 * shared static state (the client's player and options, the config file and the HUD event's
 * listeners), initialises the mod and returns the config as it is on disk afterwards. render then
 * calls the first registered HUD callback with a fresh draw context. The assertions check the
 * context's recorded text and coordinates against the config's limits and the stub's 854x480
 * window, which measures each character as six pixels wide.
 */
package com.example.fakefpsmod;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class FakeFPSModTest {

    private static final Path CONFIG = Path.of("config/fakefpsmod.json");

    // Joins a world and starts the mod as the loader does, with this config or none
    private static JsonObject start(String config) throws Exception {
        class_310.method_1551().field_1724 = new Object();
        class_310.method_1551().field_1690 = new Object();
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
        if (config != null) Files.writeString(CONFIG, config);
        // EVENT is static, so without this each start would add another callback, and render,
        // which calls only index 0, would keep using the first mod started.
        HudRenderCallback.EVENT.listeners.clear();
        new FakeFPSMod().onInitializeClient();
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    private static class_332 render(boolean wait) throws Exception {
        if (wait) Thread.sleep(710);
        class_332 context = new class_332();
        HudRenderCallback.EVENT.listeners.get(0).onHudRender(context, new class_9779());
        return context;
    }

    @Test
    void writesMissingConfigAndCountsWithinIt() throws Exception {
        JsonObject json = start(null);
        // Stripping every non-digit turns text such as [400 FPS] into 400.
        int fps = Integer.parseInt(render(true).text.replaceAll("\\D", ""));
        assertTrue(fps >= json.get("min_fps").getAsInt() && fps <= json.get("max_fps").getAsInt(), "" + fps);
    }

    @Test
    void drawsCountClampedToConfigAtPosition() throws Exception {
        start("{\"min_fps\": 1000, \"max_fps\": 1000}");
        render(true);
        start("{\"min_fps\": 400, \"max_fps\": 400, \"position\": \"bottom_right\"}");
        class_332 context = render(true);
        assertEquals("[400 FPS]", context.text);
        // [400 FPS] is 9 characters at 6 pixels each, so x is 854 - 54 - 5 = 795 and y is 465.
        assertEquals(854 - 9 * 6 - 5, context.x);
        assertEquals(480 - 15, context.y);
    }

    @ParameterizedTest
    @ValueSource(strings = {"{\"position\": \"top_left\"}", "not json {"})
    void completesOrReplacesFile(String config) throws Exception {
        JsonObject json = start(config);
        assertTrue(json.has("min_fps") && json.has("max_fps") && json.has("position"));
    }

    @ParameterizedTest
    @CsvSource({"top_left, 0, 5, 5", "top_center, 0.5, 0, 20", "top_right, 1, -5, 5", "bottom_left, 0, 5, 465",
            "bottom_center, 0.5, 0, 431", "bottom_right, 1, -5, 465", "TOP_RIGHT, 1, -5, 5", "middle, 0, 5, 5"})
    void drawsAtEachPosition(String position, double share, int offset, int y) throws Exception {
        start("{\"position\": \"" + position + "\"}");
        class_332 context = render(false);
        // For top_center with 9 characters, (854 - 54) * 0.5 + 0 gives 400; the TOP_RIGHT and
        // middle rows expect the top_right and top_left placements.
        assertEquals((int) ((854 - context.text.length() * 6) * share) + offset, context.x);
        assertEquals(y, context.y);
    }

    @Test
    void drawsNothingWithoutPlayer() throws Exception {
        start(null);
        // This is cleared after start, so the callback exists but never draws, and text stays
        // null.
        class_310.method_1551().field_1724 = null;
        assertNull(render(false).text);
    }
}
