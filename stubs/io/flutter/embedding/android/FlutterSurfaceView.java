// Stand-in for Flutter's FlutterSurfaceView, the renderer view (no registry serves the Flutter embedding).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterSurfaceView extends SurfaceView {
    private FlutterRenderer renderer;

    public FlutterSurfaceView(Context context) {
        super(context);
    }

    public FlutterRenderer getAttachedRenderer() {
        return renderer;
    }

    public void attachToRenderer(FlutterRenderer renderer) {
        // Only stores it; Flutter also detaches a previous renderer and connects the surface.
        this.renderer = renderer;
    }

    public void detachFromRenderer() {
        if (renderer != null) renderer.stopRenderingToSurface();
        renderer = null;
    }
}
