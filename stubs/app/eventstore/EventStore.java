// Stand-in for datatransport's SQLiteEventStore (no registry serves datatransport).
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.health.DropReason;
import app.transport.TransportContext;
import app.transport.TransportEvent;
import java.util.ArrayList;
import java.util.HashMap;

public class EventStore {
    public final StoreConfig config;
    private final SQLiteDatabase db;

    public EventStore(SQLiteDatabase db, StoreConfig config) {
        this.db = db;
        this.config = config;
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT, transport_name TEXT, payload TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public ArrayList loadBatch(SQLiteDatabase database, TransportContext ctx, int limit) {
        ArrayList<PersistedEvent> out = new ArrayList<>();
        try (Cursor c = database.query("events", new String[]{"_id", "transport_name", "payload"},
                "backend_name = ? AND priority = ? AND IFNULL(extras, '') = ?",
                new String[]{ctx.backendName, String.valueOf(ctx.getPriority().ordinal()), ctx.extras == null ? "" : ctx.extras},
                null, null, "_id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                // Metadata is always an empty map and the payload is read as text here, while
                // datatransport's store also loads each event's rows from event_metadata and its
                // payload bytes.
                out.add(new StoredEvent(c.getLong(0), ctx, new TransportEvent(c.getString(1), c.getString(2), new HashMap<>())));
            }
        }
        return out;
    }

    public static String toIdList(Iterable events) {
        StringBuilder sb = new StringBuilder("(");
        for (Object e : events) {
            if (sb.length() > 1) sb.append(',');
            sb.append(((PersistedEvent) e).getId());
        }
        return sb.append(')').toString();
    }

    public void recordDroppedEvent(long count, DropReason reason, String logSource) {
        SQLiteStatement up = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        up.bindLong(1, count);
        up.bindString(2, logSource);
        up.bindLong(3, reason.ordinal());
        if (up.executeUpdateDelete() == 0) {
            db.execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)", new Object[]{logSource, reason.ordinal(), count});
        }
    }
}
