// Stand-in for Play services' trace-propagation app context.
package tracing;

public class AppContext {
    public Object value;
}
