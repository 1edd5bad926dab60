// Stand-in for ExoPlayer's AnalyticsListener.EventTime (no registry serves ExoPlayer).
package app.metrics;

import app.media.PlaybackTimeline;
import app.source.PeriodKey;

public class EventStamp {
    public final PlaybackTimeline timeline;
    public final PeriodKey periodId;

    public EventStamp(PlaybackTimeline timeline, PeriodKey periodId) {
        this.timeline = timeline;
        this.periodId = periodId;
    }
}
