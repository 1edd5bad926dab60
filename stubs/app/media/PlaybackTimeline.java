// Stand-in for ExoPlayer's Timeline (no registry serves ExoPlayer).
package app.media;

import java.util.Arrays;
import java.util.List;

public class PlaybackTimeline {
    public final long durationMs;
    public final List<Object> periodUids;

    public PlaybackTimeline(long durationMs, Object... periodUids) {
        this.durationMs = durationMs;
        this.periodUids = Arrays.asList(periodUids);
    }
}
