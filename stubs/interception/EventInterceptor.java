// Stand-in for Guava's ToStringHelper.ValueHolder (kind 8) merged with the measurement EventInterceptor (other kinds).
package interception;

public class EventInterceptor {
    public final int kind;
    public String name;
    public Object value;
    public EventInterceptor next;

    public EventInterceptor(int kind) { this.kind = kind; }
}
