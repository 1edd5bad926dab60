// Stand-in for Flutter's FlutterFragmentActivity: creates its engine and renderer view, configures the engine once started, cleans it up on destroy; no registry serves the Flutter embedding.
package io.flutter.embedding.android;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends Activity {
    public static final int FRAGMENT_CONTAINER_ID = 609893468;
    private FlutterEngine flutterEngine;
    private boolean configured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(FRAGMENT_CONTAINER_ID);
        FlutterSurfaceView view = new FlutterSurfaceView(this);
        view.attachToRenderer(flutterEngine.getRenderer());
        container.addView(view);
        setContentView(container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!configured) {
            configured = true;
            configureFlutterEngine(flutterEngine);
        }
    }

    /** The window is hidden, so its surface is released. */
    @Override
    protected void onStop() {
        super.onStop();
        if (flutterEngine != null) flutterEngine.getRenderer().stopRenderingToSurface();
    }

    /** Registers the generated plugins. */
    public void configureFlutterEngine(FlutterEngine engine) {
        // Adds only this plugin; Flutter registers all generated plugins.
        engine.getPlugins().add(new GoogleMobileAdsPlugin());
    }

    public void cleanUpFlutterEngine(FlutterEngine engine) {
    }

    public RenderMode getRenderMode() {
        // Always surface here; Flutter picks texture when the background mode is transparent.
        return RenderMode.surface;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            flutterEngine.destroy();
        }
    }
}
