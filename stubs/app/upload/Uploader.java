// Stand-in for datatransport's Uploader (no registry serves datatransport).
package app.upload;

import app.eventstore.EventStore;

public class Uploader {
    public final EventStore eventStore;
    public final EventStore metricsStore;

    public Uploader(EventStore store) {
        this.eventStore = store;
        this.metricsStore = store;
    }
}
