// Stand-in for Play-services measurement's AppMetadata parcel.
package measurement;

public class SessionRecord extends analytics.SessionRecord {
    public SessionRecord(String appId, String destination) { super(appId, destination); }
}
