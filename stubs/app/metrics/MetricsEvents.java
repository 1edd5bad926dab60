// Stand-in for ExoPlayer's API 31 metrics helpers (no registry serves ExoPlayer).
package app.metrics;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;

public final class MetricsEvents {
    public static PlaybackErrorEvent.Builder newErrorEvent() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder newStateEvent() {
        return new PlaybackStateEvent.Builder();
    }
}
