// Stand-in for datatransport's PersistedEvent (no registry serves datatransport).
package app.eventstore;

import app.transport.TransportContext;
import app.transport.TransportEvent;

public interface PersistedEvent {
    long getId();

    TransportContext getContext();

    TransportEvent getEvent();
}
