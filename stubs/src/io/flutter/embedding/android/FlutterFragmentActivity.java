// Stand-in for Flutter's engine (io.flutter): the host activity. On create it makes the engine,
// lets configureFlutterEngine register the plugins, then attaches the activity-aware ones.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        for (FlutterPlugin plugin : flutterEngine.getPlugins().getPlugins()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(this));
            }
        }
    }

    /** Registers the app's generated plugins, found by name as Flutter finds them. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            // A registrant that is missing or fails to register throws here in this stub. Flutter
            // instead logs the failure and runs on without the plugins.
            throw new IllegalStateException("GeneratedPluginRegistrant could not register", e);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
