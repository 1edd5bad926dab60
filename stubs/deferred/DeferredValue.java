// Stand-in for a library deferred value: null until set.
package deferred;

public class DeferredValue extends java.util.concurrent.atomic.AtomicReference<Object> {
}
