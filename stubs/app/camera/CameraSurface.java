// Stand-in for a CameraX surface type (no registry serves CameraX).
package app.camera;

public class CameraSurface {
}
