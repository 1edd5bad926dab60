// Stand-in for Firebase Analytics' measurement service core: keeps events and user properties per app.
package analytics;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventStore extends Component {
    public final EventEvaluator evaluator;
    public final EventStore2 store2;
    public final MeasurementDatabase database;
    public final HashMap backoffStates = new HashMap();
    public final List<Event> events = new ArrayList<>();
    public final Map<String, Map<String, Object>> properties = new HashMap<>();
    public final Set<String> uploadsDue = new HashSet<>();

    public EventStore(Object app, Context context) {
        super(app);
        evaluator = new EventEvaluator(app);
        store2 = new EventStore2(app);
        database = new MeasurementDatabase(app, context);
    }

    public static void ensureInitialized(Object c) { check(c); }

    public MeasurementDatabase getDelegate() { return database; }

    public void flushPending() { checkInitialized(); }

    public Logger logger() { return ((MeasurementApp) app).logger; }

    public Object getClock() { return ((MeasurementApp) app).clock; }

    protected synchronized void setProperty(String appId, String name, Object value) {
        Map<String, Object> m = properties.computeIfAbsent(appId, k -> new HashMap<>());
        if (value == null) m.remove(name); else m.put(name, value);
    }

    public void deferEventEntry(EventEntry e, SessionRecord r) { setProperty(r.appId, e.valueSupplier.name, null); }

    public void storeEventEntry(EventEntry e, SessionRecord r) { setProperty(r.appId, e.valueSupplier.name, e.valueSupplier.getValue()); }

    public void deferPendingEvent(String name, SessionRecord r) { setProperty(r.appId, name, null); }

    public void storePendingEvent(PendingEventTask p, SessionRecord r) { setProperty(r.appId, p.name, p.getValue()); }

    public synchronized void logEvent(Event e, SessionRecord r) { events.add(e); }

    public synchronized void processEvent(Event e, String appId) { events.add(e); }

    public synchronized void resetBackoff(String appId) { uploadsDue.add(appId); }
}
