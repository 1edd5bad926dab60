// Stand-in for ExoPlayer's DefaultPlaybackSessionManager.SessionDescriptor (no registry serves ExoPlayer).
package app.metrics;

import app.media.PlaybackTimeline;
import app.source.PeriodKey;

public class SessionRecord {
    public final String sessionId;
    public final PeriodKey period;
    public boolean isCreated;
    public boolean isActive;

    public SessionRecord(String sessionId, PeriodKey period) {
        this.sessionId = sessionId;
        this.period = period;
    }

    public boolean updateTimeline(PlaybackTimeline old, PlaybackTimeline now) {
        // Ignores old, unlike ExoPlayer, which resolves the window through it.
        return now != null && now.periodUids.contains(period.uid);
    }

    public boolean isFinishedAt(EventStamp stamp) {
        return stamp.periodId != null && stamp.periodId.windowSequence > period.windowSequence;
    }
}
