// Stand-in for Play-services measurement's EventParcel.
package measurement;

public class Event extends analytics.Event {
    public Event(String name, analytics.EventParams params, String origin, long timestamp) { super(name, params, origin, timestamp, 0); }
}
