// Stand-in for ExoPlayer's MediaMetricsListener (no registry serves ExoPlayer).
package app.metrics;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import app.media.PlaybackError;
import app.media.PlaybackTimeline;
import app.media.TrackFormat;
import app.pending.PendingFormatUpdate;
import app.player.MetricsTask;
import app.source.PeriodKey;
import java.util.concurrent.Executor;

public class MetricsCollector {
    public final Context context;
    public final PlaybackSession session;
    public final Executor executor;
    public final SessionTracker sessionTracker = new SessionTracker();
    public final long startTimeMs = SystemClock.elapsedRealtime();
    public String activeSessionId;
    public PlaybackMetrics.Builder metricsBuilder;
    public PendingFormatUpdate pendingVideoFormat, pendingAudioFormat, pendingTextFormat;
    public TrackFormat currentVideoFormat, currentAudioFormat, currentTextFormat;
    public PlaybackError pendingError;
    public int lastDiscontinuityReason, audioUnderruns, ioErrorType, networkType, playbackState;
    public boolean hasReportedEvent, seeking, hasFatalError;

    public MetricsCollector(Context context, PlaybackSession session, Executor executor) {
        this.context = context;
        this.session = session;
        this.executor = executor;
        sessionTracker.listener = this;
    }

    public void onSessionActive(EventStamp stamp, String sessionId) {
        finishCurrentSession();
        activeSessionId = sessionId;
        metricsBuilder = new PlaybackMetrics.Builder().setPlayerName("ExoPlayerLib");
        updatePeriodMetrics(stamp.timeline, stamp.periodId);
    }

    public void onSessionFinished(EventStamp stamp, String sessionId) {
        if (sessionId.equals(activeSessionId)) finishCurrentSession();
    }

    private void finishCurrentSession() {
        if (metricsBuilder != null) {
            // Only the audio underrun count goes on the metrics before the build here, whereas
            // ExoPlayer's listener also reports video frames dropped and played and network bytes
            // read.
            executor.execute(new MetricsTask(9, this, metricsBuilder.setAudioUnderrunCount(audioUnderruns).build()));
        }
        metricsBuilder = null;
        activeSessionId = null;
        audioUnderruns = 0;
    }

    public void updatePeriodMetrics(PlaybackTimeline timeline, PeriodKey period) {
        if (period != null && timeline.periodUids.contains(period.uid) && timeline.durationMs > 0) {
            metricsBuilder.setMediaDurationMillis(timeline.durationMs);
        }
    }

    public boolean canReport(PendingFormatUpdate update) {
        return update != null && update.sessionId.equals(activeSessionId);
    }

    public void reportFormatChange(int type, long nowMs, TrackFormat format, int reason) {
        TrackChangeEvent.Builder b = new TrackChangeEvent.Builder(type)
                .setTrackState(format != null ? TrackChangeEvent.TRACK_STATE_ON : TrackChangeEvent.TRACK_STATE_OFF)
                .setTrackChangeReason(reason).setTimeSinceCreatedMillis(nowMs - startTimeMs);
        // Only the sample MIME type and height are copied here; ExoPlayer's listener also sets
        // codecs, width, bitrate and other format fields.
        if (format != null) {
            if (format.sampleMimeType != null) b.setSampleMimeType(format.sampleMimeType);
            if (format.height != -1) b.setHeight(format.height);
        }
        executor.execute(new MetricsTask(11, this, b.build()));
        hasReportedEvent = true;
    }
}
