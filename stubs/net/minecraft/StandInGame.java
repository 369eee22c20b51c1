// Stand-in for Fabric Loader and the game: starts the mod, joins a world, renders HUD frames.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class StandInGame {

    public static void main(String[] args) throws Exception {
        // Only string entrypoints are read; Fabric Loader also accepts objects holding a value and
        // an adapter.
        for (JsonElement entrypoint : JsonParser.parseReader(new InputStreamReader(StandInGame.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }

        class_310 client = class_310.method_1551();
        client.field_1724 = new Object();
        client.field_1690 = new Object();

        for (int frame = 1; frame <= 5; frame++) {
            class_332 context = new class_332();
            HudRenderCallback.EVENT.listeners.forEach(callback -> callback.onHudRender(context, new class_9779()));
            System.out.println("Frame " + frame + ": " + context.text + " at " + context.x + ", " + context.y);
            Thread.sleep(750);
        }
    }
}
