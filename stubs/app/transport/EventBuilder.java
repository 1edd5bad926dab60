// Stand-in for datatransport's EventInternal.Builder (no registry serves datatransport).
package app.transport;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private final TransportEvent source;
    private final Map<String, String> metadata;

    EventBuilder(TransportEvent source) {
        this.source = source;
        this.metadata = new HashMap<>(source.metadata);
    }

    public EventBuilder addMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public TransportEvent build() {
        return new TransportEvent(source.transportName, source.payload, metadata);
    }
}
