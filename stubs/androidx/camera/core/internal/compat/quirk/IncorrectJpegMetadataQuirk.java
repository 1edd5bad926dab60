// Stand-in for CameraX core's IncorrectJpegMetadataQuirk (no registry serves CameraX).
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk {
}
