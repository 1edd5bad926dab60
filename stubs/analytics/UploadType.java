// Stand-in for Firebase Analytics' upload_queue types.
package analytics;

public enum UploadType {
    GOOGLE_ANALYTICS, GOOGLE_SIGNAL, GOOGLE_SIGNAL_PENDING;

    public int getCode() { return ordinal(); }
}
