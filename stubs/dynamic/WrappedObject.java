// Stand-in for GMS ObjectWrapper.
package dynamic;

public class WrappedObject {
    public final Object value;

    public WrappedObject(Object value) { this.value = value; }
}
