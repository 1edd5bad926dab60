// Stand-in for Flutter's renderer view (FlutterSurfaceView), obfuscated name (no registry serves the Flutter embedding).
package na;

import android.content.Context;
import android.view.SurfaceView;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class x_2 extends SurfaceView {
    private FlutterRenderer renderer;

    public x_2(Context context) {
        super(context);
    }

    public FlutterRenderer getAttachedRenderer() {
        return renderer;
    }

    public void attachToRenderer(FlutterRenderer renderer) {
        this.renderer = renderer;
    }

    public void detachFromRenderer() {
        if (renderer != null) renderer.stopRenderingToSurface();
        renderer = null;
    }
}
