// Stand-in for CameraX's DefaultSurfaceProcessor (no registry serves CameraX).
package app.processing;

import app.picture.PictureResolver;
import java.util.ArrayList;
import java.util.List;

public class SurfaceProcessor {
    public final GlRenderer renderer;
    public final List<PictureResolver> pendingSnapshots = new ArrayList<>();

    public SurfaceProcessor(GlRenderer renderer) {
        this.renderer = renderer;
    }

    public void snapshot(PictureResolver request) {
        if (!renderer.initialized) {
            request.completer.setException(new IllegalStateException("renderer is not ready"));
        } else {
            pendingSnapshots.add(request);
        }
    }
}
