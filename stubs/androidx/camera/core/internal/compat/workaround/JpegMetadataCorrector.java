// Stand-in for CameraX's JpegMetadataCorrector (no registry serves CameraX).
package androidx.camera.core.internal.compat.workaround;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import camera2quirks.QuirkSet;

public class JpegMetadataCorrector {
    public final IncorrectJpegMetadataQuirk mQuirk;

    public JpegMetadataCorrector(QuirkSet quirks) {
        mQuirk = quirks.get(IncorrectJpegMetadataQuirk.class);
    }
}
