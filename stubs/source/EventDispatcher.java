// Stand-in for media3 MediaSourceEventListener.EventDispatcher: records each dispatched load event.
package source;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    /** Each entry: event name, LoadEventInfo, data type, then the event's own values. */
    public final List<Object[]> events = new ArrayList<>();

    /**
     * Unlike media3, which passes every argument on to its listeners, this stub records only the
     * info, data type and retry count.
     */
    public void loadStarted(LoadEventInfo info, int dataType, int trackType, Object format, int selectionReason, Object selectionData, long startUs, long endUs, int retryCount) {
        events.add(new Object[] {"started", info, dataType, retryCount});
    }

    public void loadCompleted(LoadEventInfo info, int dataType) { events.add(new Object[] {"completed", info, dataType}); }

    public void loadCanceled(LoadEventInfo info, int dataType) { events.add(new Object[] {"canceled", info, dataType}); }

    public void loadError(LoadEventInfo info, int dataType, IOException error, boolean wasCanceled) {
        events.add(new Object[] {"error", info, dataType, error, wasCanceled});
    }
}
