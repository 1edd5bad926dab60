// Stand-in for CameraX's stream-sharing capture coordinator (no registry serves CameraX).
package app.camera;

public class CaptureCoordinator {
    public final Object controllerHolder;

    public CaptureCoordinator(Object controllerHolder) {
        this.controllerHolder = controllerHolder;
    }
}
