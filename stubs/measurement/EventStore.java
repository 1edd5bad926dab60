// Stand-in for the Play-services measurement service core (app records, conditional properties, worker scheduler).
package measurement;

import java.util.HashMap;
import java.util.Map;

public class EventStore extends analytics.EventStore {
    public final MeasurementApp app;
    public final Map<String, SessionRecord> sessions = new HashMap<>();

    public EventStore(MeasurementApp app) { super(app, app.context); this.app = app; }

    public Worker scheduler() { return app.workerThread; }

    public void ensureInitialized() { checkInitialized(); }

    public synchronized SessionRecord findSession(String appId) { return sessions.get(appId); }

    public void removeEntry(EventEntry e, SessionRecord r) { deferEventEntry(e, r); }

    public void storeEntry(EventEntry e, SessionRecord r) { storeEventEntry(e, r); }

    public synchronized void applySession(SessionRecord r) { sessions.put(r.appId, r); }
}
