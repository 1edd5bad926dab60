// Stand-in for the Play-services measurement service binder implementation.
package measurement;

public class EventStoreHolder extends analytics.EventStoreHolder {
    public final EventStore store;

    public EventStoreHolder(EventStore store) { super(store); this.store = store; }
}
