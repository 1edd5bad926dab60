// Stand-in for Firebase Analytics' upload-batch status parcel.
package analytics;

public class BatchInfo {
    public final long rowId;
    public final int resultCode;
    public final long signalRowId;

    public BatchInfo(long rowId, int resultCode, long signalRowId) {
        this.rowId = rowId; this.resultCode = resultCode; this.signalRowId = signalRowId;
    }
}
