// Stand-in for datatransport's AutoValue_PersistedEvent (no registry serves datatransport).
package app.eventstore;

import app.transport.TransportContext;
import app.transport.TransportEvent;

/**
 * Lacks the value equals and hashCode that AutoValue generates, so events compare by identity.
 */
public class StoredEvent implements PersistedEvent {
    private final long id;
    private final TransportContext context;
    private final TransportEvent event;

    public StoredEvent(long id, TransportContext context, TransportEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long getId() { return id; }

    @Override
    public TransportContext getContext() { return context; }

    @Override
    public TransportEvent getEvent() { return event; }
}
