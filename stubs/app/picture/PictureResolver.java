// Stand-in for CameraX's snapshot resolver (no registry serves CameraX).
package app.picture;

import app.futures.Completer;
import app.futures.CompleterResolver;
import app.processing.SurfaceProcessor;

public class PictureResolver implements CompleterResolver {
    public final SurfaceProcessor processor;
    public final int jpegQuality;
    public final int rotationDegrees;
    public Completer completer;

    public PictureResolver(SurfaceProcessor processor, int jpegQuality, int rotationDegrees) {
        this.processor = processor;
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public Object attachSurface(Completer completer) {
        this.completer = completer;
        processor.snapshot(this);
        return "DefaultSurfaceProcessor#snapshot";
    }
}
