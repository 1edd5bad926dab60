// Stand-in for ExoPlayer's MediaSource.MediaPeriodId (no registry serves ExoPlayer).
package app.source;

public class PeriodKey {
    public final Object uid;
    public final long windowSequence;

    /**
     * Compares by identity; ExoPlayer's MediaPeriodId compares uid, sequence and ad indices.
     */
    public PeriodKey(Object uid, long windowSequence) {
        this.uid = uid;
        this.windowSequence = windowSequence;
    }
}
