// Stand-in for CameraX camera2's CaptureSessionOnClosedNotCalledQuirk (no registry serves CameraX).
package androidx.camera.camera2.internal.compat.quirk;

public class CaptureSessionOnClosedNotCalledQuirk {
}
