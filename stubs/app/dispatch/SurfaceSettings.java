// Stand-in for CameraX's SurfaceRequest.TransformationInfo (no registry serves CameraX).
package app.dispatch;

public class SurfaceSettings {
    public final boolean useYuv;

    public SurfaceSettings(boolean useYuv) {
        this.useYuv = useYuv;
    }
}
