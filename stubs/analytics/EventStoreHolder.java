// Stand-in for Firebase Analytics' measurement service binder implementation.
package analytics;

public class EventStoreHolder {
    public final EventStore eventStore;

    public EventStoreHolder(EventStore eventStore) { this.eventStore = eventStore; }
}
