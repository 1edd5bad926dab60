// Stand-in for ExoPlayer's DefaultPlaybackSessionManager (no registry serves ExoPlayer).
package app.metrics;

import app.media.PlaybackTimeline;
import app.source.PeriodKey;
import java.util.HashMap;
import java.util.UUID;

public class SessionTracker {
    public MetricsCollector listener;
    public PlaybackTimeline currentTimeline;
    public final HashMap<String, SessionRecord> sessions = new HashMap<>();
    public String currentSessionId;
    public long lastFinishedWindow = -1;

    private SessionRecord recordFor(PeriodKey period) {
        for (SessionRecord r : sessions.values()) {
            if (r.period.windowSequence == period.windowSequence) return r;
        }
        SessionRecord r = new SessionRecord(UUID.randomUUID().toString(), period);
        sessions.put(r.sessionId, r);
        return r;
    }

    public synchronized String sessionIdFor(PlaybackTimeline timeline, PeriodKey period) {
        // Ignores the timeline and matches sessions by window sequence alone; ExoPlayer's manager
        // also resolves the window index through the timeline.
        return recordFor(period).sessionId;
    }

    public synchronized void clearCurrentSession(SessionRecord record) {
        lastFinishedWindow = record.period.windowSequence;
        currentSessionId = null;
    }

    public synchronized void updateCurrentSession(EventStamp stamp) {
        if (stamp.periodId == null || stamp.periodId.windowSequence <= lastFinishedWindow) return;
        SessionRecord r = recordFor(stamp.periodId);
        r.isCreated = true;
        if (!r.sessionId.equals(currentSessionId)) {
            currentSessionId = r.sessionId;
            r.isActive = true;
            listener.onSessionActive(stamp, r.sessionId);
        }
    }

    public synchronized void updateSessions(EventStamp stamp) {
        if (stamp.periodId == null || stamp.periodId.windowSequence <= lastFinishedWindow) return;
        recordFor(stamp.periodId).isCreated = true;
        if (currentSessionId == null) updateCurrentSession(stamp);
    }
}
