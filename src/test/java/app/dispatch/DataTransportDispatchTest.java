/*
 * Runs TaskDispatcher variants against an in-memory SQLite event store: loading a batch of
 * persisted events with their metadata, deleting sent events, and adding up dropped-event counts.
 * The store is configured with 3, and loading four inserted rows returns three.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import app.eventstore.*;
import app.priority.EventPriority;
import app.transport.TransportContext;
import app.upload.Uploader;
import java.util.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTransportDispatchTest {
    SQLiteDatabase db = SQLiteDatabase.create(null);
    EventStore store = new EventStore(db, new StoreConfig(3));
    TransportContext ctx = new TransportContext("cct", null, EventPriority.VERY_LOW);

    /**
     * Closes the in-memory database that each test instance creates.
     */
    @After
    public void close() {
        db.close();
    }

    /**
     * Priority is stored as the enum ordinal, and rows get ids 1, 2 and so on in insert order.
     */
    void insert(EventPriority p, String payload) {
        db.execSQL("INSERT INTO events (backend_name, priority, transport_name, payload) VALUES (?, ?, ?, ?)",
                new Object[]{"cct", p.ordinal(), "t", payload});
    }

    @Test
    public void loadBatch() {
        insert(EventPriority.DEFAULT, "d1");
        insert(EventPriority.VERY_LOW, "v1");
        insert(EventPriority.DEFAULT, "d2");
        insert(EventPriority.HIGHEST, "h1");
        db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (3, 'k', 'v')");
        // With a VERY_LOW context, four rows yield three events with v1 first. The third entry is
        // id 3 (d2), which carries the one metadata row; events without metadata get an empty map.
        List<PersistedEvent> list = (List<PersistedEvent>) new TaskDispatcher(0, store, ctx).loadEvents(db);
        assertEquals(3, list.size());
        assertEquals("v1", list.get(0).getEvent().payload);
        assertEquals(3, list.get(2).getId());
        assertEquals(Map.of("k", "v"), list.get(2).getEvent().metadata);
        assertEquals(Map.of(), list.get(1).getEvent().metadata);
    }

    @Test
    public void deleteSent() {
        insert(EventPriority.DEFAULT, "a");
        insert(EventPriority.DEFAULT, "b");
        List<PersistedEvent> first = store.loadBatch(db, ctx.withPriority(EventPriority.DEFAULT), 1);
        // The first run deletes the one loaded event. The second run, with an empty list, deletes
        // nothing, so one row remains.
        new TaskDispatcher(3, new Uploader(store), first).run();
        new TaskDispatcher(3, new Uploader(store), new ArrayList<>()).run();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
    }

    @Test
    public void recordDropped() {
        HashMap<String, Integer> dropped = new HashMap<>(Map.of("src", 3));
        // Two runs that each report 3 for src add up to 6.
        new TaskDispatcher(4, new Uploader(store), dropped).run();
        new TaskDispatcher(4, new Uploader(store), dropped).run();
        assertEquals(6, DatabaseUtils.longForQuery(db, "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'src'", null));
    }
}
