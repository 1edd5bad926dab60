// Stand-in for datatransport's EventStoreConfig (no registry serves datatransport).
package app.eventstore;

public class StoreConfig {
    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
