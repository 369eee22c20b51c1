/*
 * Draws a made-up frames-per-second label on the client HUD each frame, instead of a measured
 * value. Config loading runs once at client initialization and fills the static fields minFps,
 * maxFps and position, which the render callback reads on every frame. The callback keeps
 * currentFakeFps and lastUpdateTime as state shared across frames. It changes the number by a
 * random step at most once per 700 ms and clamps it into the configured range.
 */
package com.example.fakefpsmod;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class FakeFPSMod implements ClientModInitializer {

    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final File CONFIG_FILE = new File("config/fakefpsmod.json");

    private static int minFps = 360;
    private static int maxFps = 540;
    private static String position = "top_center";

    /**
     * This starts below the default minimum, so the first update clamps it: 120 plus a step of at
     * most 20 is under 360, so it becomes 360.
     */
    private static int currentFakeFps = 120;
    /**
     * A value of zero makes the first drawn frame pass the 700 ms check and update at once.
     */
    private static long lastUpdateTime = 0;

    @Override
    public void onInitializeClient() {
        loadConfig();

        HudRenderCallback.EVENT.register((class_332 context, class_9779 tickDelta) -> {
            class_310 client = class_310.method_1551();

            // Drawing is skipped while either field is null, and the fake value and timer stay
            // unchanged.
            if (client.field_1724 == null || client.field_1690 == null) {
                return;
            }

            long currentTime = System.currentTimeMillis();

            // Update fake FPS every 700 ms
            if (currentTime - lastUpdateTime > 700) {
                // nextInt(41) yields 0 to 40, so subtracting 20 gives a step from -20 to +20; a
                // new Random is created on each update.
                int delta = new Random().nextInt(41) - 20; // -20 to +20
                currentFakeFps += delta;

                // Clamping after the step keeps the shown number inside the configured range, so a
                // value pushed past maxFps stays pinned there until a negative step.
                if (currentFakeFps < minFps) currentFakeFps = minFps;
                if (currentFakeFps > maxFps) currentFakeFps = maxFps;

                lastUpdateTime = currentTime;
            }

            String text = "[" + currentFakeFps + " FPS]";

            int screenWidth = client.method_22683().method_4486();
            int screenHeight = client.method_22683().method_4502();
            int textWidth = client.field_1772.method_1727(text);

            int x;
            int y;

            // Matching ignores case, and any unrecognized string falls through to the top_left
            // default.
            switch (position.toLowerCase()) {
            	case "top_right":
            	    x = screenWidth - textWidth - 5;
            	    y = 5;
            	    break;

            	case "top_center":
            	    // Integer division centers the text: a width of 854 and a text width of 50
            	    // give x = 427 - 25 = 402.
            	    x = screenWidth / 2 - textWidth / 2;
            	    y = 20;
            	    break;

            	case "bottom_right":
            	    x = screenWidth - textWidth - 5;
            	    y = screenHeight - 15;
            	    break;

            	case "bottom_left":
            	    x = 5;
            	    y = screenHeight - 15;
            	    break;

            	case "bottom_center":
            	    x = screenWidth / 2 - textWidth / 2;
            	    y = screenHeight - 49;
            	    break;

            	case "top_left":
            	default:
            	    x = 5;
            	    y = 5;
            	    break;
            }

            // Draw text
            context.method_51433(client.field_1772, text, x, y, 0xFFFFFF, true);
        });
    }

    private void loadConfig() {
        try {
            // A missing file is created from the current in-memory defaults instead of being read.
            if (!CONFIG_FILE.exists()) {
                saveDefaultConfig();
                return;
            }

            FileReader reader = new FileReader(CONFIG_FILE);
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            reader.close();

            // Add missing keys if needed
            boolean updated = false;

            // Keys present in the file override the defaults; only absent keys are added with
            // current values, and the file is rewritten only if at least one was added.
            if (json.has("min_fps")) {
                minFps = json.get("min_fps").getAsInt();
            } else {
                json.addProperty("min_fps", minFps);
                updated = true;
            }

            if (json.has("max_fps")) {
                maxFps = json.get("max_fps").getAsInt();
            } else {
                json.addProperty("max_fps", maxFps);
                updated = true;
            }

            if (json.has("position")) {
                position = json.get("position").getAsString();
            } else {
                json.addProperty("position", position);
                updated = true;
            }

            if (updated) {
                FileWriter writer = new FileWriter(CONFIG_FILE);
                new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
                writer.close();
            }

        } catch (Exception e) {
            // Any failure, such as unparsable JSON or a key of the wrong type, rewrites the whole
            // file; fields read before the failure keep their new values and are what gets
            // written.
            System.err.println("Failed to load config, using defaults.");
            saveDefaultConfig();
        }
    }

    private void saveDefaultConfig() {
        try {
            // The config directory is created first so the FileWriter can open the file.
            CONFIG_FILE.getParentFile().mkdirs();

            JsonObject json = new JsonObject();
            json.addProperty("min_fps", minFps);
            json.addProperty("max_fps", maxFps);
            json.addProperty("position", position);

            FileWriter writer = new FileWriter(CONFIG_FILE);
            new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
            writer.close();

        } catch (Exception e) {
            // Write errors are only reported, and the mod continues with its in-memory values.
            System.err.println("Failed to save default config.");
        }
    }
}
