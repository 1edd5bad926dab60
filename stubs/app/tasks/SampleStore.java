// Stand-in for Guava's ArrayListMultimap as shaded in ML Kit.
package app.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import stats.KeySetView;

public class SampleStore {
    public final Map<Object, Collection<Long>> valueLists = new HashMap<>();

    public void put(Object key, long value) {
        Collection<Long> c = valueLists.get(key);
        if (c == null) valueLists.put(key, c = new ArrayList<>(3));
        c.add(value);
    }

    public KeySetView keySet() { return new KeySetView(valueLists); }
}
