// Stand-in for ExoPlayer's API 31 metrics helpers (no registry serves ExoPlayer).
package app.compat;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;

public final class MetricsCompat {
    public static void setDrmType(PlaybackMetrics.Builder builder, int type) {
        builder.setDrmType(type);
    }

    public static NetworkEvent.Builder newNetworkEvent() {
        return new NetworkEvent.Builder();
    }
}
