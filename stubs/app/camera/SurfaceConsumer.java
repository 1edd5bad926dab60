// Stand-in for a CameraX surface consumer callback (no registry serves CameraX).
package app.camera;

public interface SurfaceConsumer {
    void attach(CameraSurface surface);
}
