// Stand-in for CameraX's preview surface (no registry serves CameraX).
package app.preview;

public class PreviewSurface extends app.camera.CameraSurface {
}
