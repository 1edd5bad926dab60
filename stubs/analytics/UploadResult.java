// Stand-in for Firebase Analytics' upload result codes.
package analytics;

public enum UploadResult {
    SUCCESS, BACKOFF, FAILURE;

    public int getCode() { return ordinal() + 1; }
}
