// Stand-in for Guava's random-access multimap value view.
package stats;

import java.util.List;
import java.util.RandomAccess;

public class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(Object owner, Object key, List delegate, Object ancestor) { super(owner, key, delegate, ancestor); }
}
