// Stand-in for ExoPlayer's MediaMetricsListener report lambdas (no registry serves ExoPlayer).
package app.player;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import app.metrics.MetricsCollector;

public class MetricsTask implements Runnable {
    public final int kind;
    public final MetricsCollector collector;
    public final Object event;

    public MetricsTask(int kind, MetricsCollector collector, Object event) {
        this.kind = kind;
        this.collector = collector;
        this.event = event;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: collector.session.reportNetworkEvent((NetworkEvent) event); break;
            case 8: collector.session.reportPlaybackErrorEvent((PlaybackErrorEvent) event); break;
            case 9: collector.session.reportPlaybackMetrics((PlaybackMetrics) event); break;
            case 10: collector.session.reportPlaybackStateEvent((PlaybackStateEvent) event); break;
            default: collector.session.reportTrackChangeEvent((TrackChangeEvent) event);
        }
    }
}
