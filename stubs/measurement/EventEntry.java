// Stand-in for Play-services measurement's ConditionalUserPropertyParcel.
package measurement;

public class EventEntry extends analytics.EventEntry {
    public final String appId, origin, triggerEventName;
    public final PendingEventTask property;
    public final long creationTimestamp, triggerTimeout, timeToLive;
    public final boolean active;
    public final Event timedOutEvent, triggeredEvent, expiredEvent;

    public EventEntry(String appId, String origin, PendingEventTask property, long creationTimestamp, boolean active, String triggerEventName,
            Event timedOutEvent, long triggerTimeout, Event triggeredEvent, long timeToLive, Event expiredEvent) {
        super(property);
        this.appId = appId; this.origin = origin; this.property = property; this.creationTimestamp = creationTimestamp; this.active = active;
        this.triggerEventName = triggerEventName; this.timedOutEvent = timedOutEvent; this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent; this.timeToLive = timeToLive; this.expiredEvent = expiredEvent;
    }
}
