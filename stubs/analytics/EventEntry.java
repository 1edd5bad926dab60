// Stand-in for Firebase Analytics' ConditionalUserPropertyParcel.
package analytics;

public class EventEntry {
    public PendingEventTask valueSupplier;

    public EventEntry(PendingEventTask valueSupplier) { this.valueSupplier = valueSupplier; }
}
