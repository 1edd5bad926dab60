// Stand-in for the phenotype snapshot entry (snapshot with its parameters).
package snapshot;

public class SnapshotEntry {
    public final Object data;
    public final Object params;

    public SnapshotEntry(Object data, Object params) {
        this.data = data;
        this.params = params;
    }
}
