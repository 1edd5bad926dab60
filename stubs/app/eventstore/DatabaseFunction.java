// Stand-in for datatransport's SQLiteEventStore.Function (no registry serves datatransport).
package app.eventstore;

public interface DatabaseFunction {
    Object loadEvents(Object db);
}
