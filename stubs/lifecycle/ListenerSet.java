// Stand-in for a library listener collection.
package lifecycle;

public class ListenerSet extends java.util.concurrent.CopyOnWriteArraySet<Object> {
}
