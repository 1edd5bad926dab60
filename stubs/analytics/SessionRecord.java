// Stand-in for Firebase Analytics' AppMetadata parcel.
package analytics;

public class SessionRecord {
    public final String appId;
    public final String destination;

    public SessionRecord(String appId, String destination) { this.appId = appId; this.destination = destination; }
}
