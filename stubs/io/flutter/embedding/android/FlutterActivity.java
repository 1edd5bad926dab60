// Stand-in for Flutter's FlutterActivity: creates and configures its engine in onCreate, destroys it on destroy; no registry serves the Flutter embedding.
package io.flutter.embedding.android;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;
import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    protected FlutterEngine flutterEngine;

    public String getInitialRoute() {
        // Always "/" here; Flutter reads the route from the launching intent or manifest metadata.
        return "/";
    }

    /** Registers the generated plugins. */
    public void configureFlutterEngine(FlutterEngine engine) {
        // Adds only this plugin, whereas Flutter registers every generated plugin.
        engine.getPlugins().add(new GoogleMobileAdsPlugin());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.initialRoute = getInitialRoute();
        FlutterSurfaceView view = new FlutterSurfaceView(this);
        view.attachToRenderer(flutterEngine.getRenderer());
        setContentView(view);
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) flutterEngine.destroy();
    }
}
