// Stand-in for ExoPlayer's Format (no registry serves ExoPlayer).
package app.media;

import java.util.Objects;

/**
 * Equality here rests on four fields, while ExoPlayer's Format compares nearly all of its fields.
 */
public class TrackFormat {
    public final String sampleMimeType;
    public final String codecs;
    public final int height;
    public final DrmData drmInitData;

    public TrackFormat(String sampleMimeType, String codecs, int height, DrmData drmInitData) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.height = height;
        this.drmInitData = drmInitData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrackFormat)) return false;
        TrackFormat f = (TrackFormat) o;
        return height == f.height && Objects.equals(sampleMimeType, f.sampleMimeType)
                && Objects.equals(codecs, f.codecs) && Objects.equals(drmInitData, f.drmInitData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sampleMimeType, codecs, height, drmInitData);
    }
}
