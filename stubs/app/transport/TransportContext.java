// Stand-in for datatransport's TransportContext (no registry serves datatransport).
package app.transport;

import app.priority.EventPriority;

public class TransportContext {
    public final String backendName;
    public final String extras;
    private final EventPriority priority;

    /**
     * Extras is a String here; datatransport's TransportContext holds bytes.
     */
    public TransportContext(String backendName, String extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public EventPriority getPriority() { return priority; }

    public TransportContext withPriority(EventPriority p) {
        return new TransportContext(backendName, extras, p);
    }
}
