// Stand-in for Firebase Analytics' EventParcel.
package analytics;

public class Event {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;
    public final long previousTimestamp;

    public Event(String name, EventParams params, String origin, long timestamp, long previousTimestamp) {
        this.name = name; this.params = params; this.origin = origin; this.timestamp = timestamp; this.previousTimestamp = previousTimestamp;
    }

    @Override
    public String toString() { return "origin=" + origin + ",name=" + name + ",params=" + (params == null ? null : params.bundle); }
}
