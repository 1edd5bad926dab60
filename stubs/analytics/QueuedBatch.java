// Stand-in for Firebase Analytics' queued sGTM batch.
package analytics;

public class QueuedBatch {
    public final String appId, destination;
    public final long rowId;
    public final byte[] batch;
    public final int uploadType, retryCount;

    public QueuedBatch(String appId, long rowId, byte[] batch, String destination, int uploadType, int retryCount) {
        this.appId = appId; this.rowId = rowId; this.batch = batch; this.destination = destination; this.uploadType = uploadType; this.retryCount = retryCount;
    }
}
