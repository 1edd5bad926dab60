// Stand-in for Guava's ToStringHelper.ValueHolder as bundled in play-services-measurement.
package text;

public class ValueHolder extends interception.EventInterceptor {
    public ValueHolder() { super(8); }
}
