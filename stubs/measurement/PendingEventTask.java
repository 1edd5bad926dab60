// Stand-in for Play-services measurement's UserAttributeParcel.
package measurement;

public class PendingEventTask extends analytics.PendingEventTask {
    public final long timestamp;
    public final String origin;

    public PendingEventTask(long timestamp, Object value, String name, String origin) {
        super(name, value);
        this.timestamp = timestamp; this.origin = origin;
    }
}
