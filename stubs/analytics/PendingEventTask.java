// Stand-in for Firebase Analytics' UserAttributeParcel.
package analytics;

public class PendingEventTask {
    public final String name;
    public final Object value;

    public PendingEventTask(String name, Object value) { this.name = name; this.value = value; }

    public Object getValue() { return value; }
}
