// Stand-in for Guava's multimap key set: the keys that hold at least one value.
package stats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeySetView implements Iterable<Object> {
    private final Map<Object, ? extends Collection<?>> map;

    public KeySetView(Map<Object, ? extends Collection<?>> map) { this.map = map; }

    @Override
    public Iterator<Object> iterator() {
        // Iterates a copy taken at this moment, so unlike Guava's live key set, remove() leaves
        // the map unchanged.
        List<Object> keys = new ArrayList<>();
        for (Map.Entry<Object, ? extends Collection<?>> e : map.entrySet()) if (!e.getValue().isEmpty()) keys.add(e.getKey());
        return keys.iterator();
    }
}
