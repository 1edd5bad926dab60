// Stand-in for ExoPlayer's MediaCodecInfo (no registry serves ExoPlayer).
package app.codec;

import android.content.Context;
import app.media.TrackFormat;

public class CodecInfo {
    public final String mimeType;
    public final boolean secure;
    public final int maxHeight;

    public CodecInfo(String mimeType, boolean secure, int maxHeight) {
        this.mimeType = mimeType;
        this.secure = secure;
        this.maxHeight = maxHeight;
    }

    public boolean isFormatSupported(Context context, TrackFormat format, boolean strict) {
        // Checks height only; ExoPlayer also checks codec profile, size and rates.
        return format.height <= maxHeight;
    }

    public boolean isCompatible(TrackFormat format) {
        return secure || format.drmInitData == null;
    }
}
