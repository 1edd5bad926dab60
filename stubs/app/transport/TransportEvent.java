// Stand-in for datatransport's EventInternal (no registry serves datatransport).
package app.transport;

import java.util.Map;

public class TransportEvent {
    public final String transportName;
    public final String payload;
    public final Map<String, String> metadata;

    /**
     * Holds no timestamps, unlike datatransport's EventInternal with its event and uptime times.
     */
    public TransportEvent(String transportName, String payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(this);
    }
}
