// Stand-in for Guava's multimap value view: a live view of the key's list.
package stats;

import java.util.AbstractList;
import java.util.List;

public class WrappedList extends AbstractList<Object> {
    final Object owner, key;
    final List<Object> delegate;

    public WrappedList(Object owner, Object key, List delegate, Object ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
    }

    /**
     * Read-only, unlike Guava's view: AbstractList makes add, set and remove throw.
     */
    @Override
    public Object get(int i) { return delegate.get(i); }

    @Override
    public int size() { return delegate.size(); }
}
