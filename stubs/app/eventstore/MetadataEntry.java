// Stand-in for datatransport's SQLiteEventStore.Metadata (no registry serves datatransport).
package app.eventstore;

public class MetadataEntry {
    public final String key;
    public final String value;

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
