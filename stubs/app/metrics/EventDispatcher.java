// Stand-in for ExoPlayer's DefaultAnalyticsCollector (no registry serves ExoPlayer).
package app.metrics;

import android.util.SparseArray;

public class EventDispatcher {
    public final SparseArray<EventStamp> eventStamps = new SparseArray<>();
}
