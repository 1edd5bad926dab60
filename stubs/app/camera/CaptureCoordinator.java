// Stand-in for CameraX's stream-sharing capture coordinator (no registry serves CameraX).
package app.camera;

public class CaptureCoordinator {
    public Object controllerHolder;
}
