// Stand-in for the measurement task that logs an in-app event into the adapter's event store.
package measurementtasks;

import analytics.EventParams;
import android.os.Bundle;
import app.bridge.MultiAdapter;
import measurement.Event;
import measurement.EventStore;

public final class EventLogTask implements Runnable {
    private final MultiAdapter adapter;
    private final String appId, name;
    private final Bundle params;

    public EventLogTask(MultiAdapter adapter, String appId, String name, Bundle params) {
        this.adapter = adapter;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        ((EventStore) adapter.target).processEvent(new Event(name, new EventParams(params), "app", System.currentTimeMillis()), appId);
    }
}
