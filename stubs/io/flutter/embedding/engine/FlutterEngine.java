// Stand-in for Flutter's FlutterEngine: one messenger, renderer and plugin registry, no Dart VM; no registry serves the Flutter embedding.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterEngine {
    public final DartExecutor b = new DartExecutor();
    public final Context context;
    public String initialRoute = "/";
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PluginRegistry plugins = new PluginRegistry();
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return b;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        renderer.stopRenderingToSurface();
        plugins.removeAll();
        b.T0.destroy();
    }
}
