package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.valvabex.DramaPlugin;
import app.zalteno.events.ZaltenoPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import prinovel.KsFlutterPlugin;

/**
 * Registers the app's plugins with the engine, as Flutter generates it.
 */
@Keep
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new KsFlutterPlugin());
        flutterEngine.getPlugins().add(new ZaltenoPlugin());
        flutterEngine.getPlugins().add(DramaPlugin.getInstance());
    }
}
