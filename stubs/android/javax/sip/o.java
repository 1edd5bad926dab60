// Stand-in for CameraX's JpegMetadataCorrector (obfuscated name; no registry serves CameraX).
package android.javax.sip;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import camera2quirks.QuirkSet;

public class o {
    public final Object Z;

    public o(QuirkSet quirks) {
        Z = quirks.get(IncorrectJpegMetadataQuirk.class);
    }
}
