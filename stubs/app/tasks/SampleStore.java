// Stand-in for Guava's ArrayListMultimap as shaded in ML Kit.
package app.tasks;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import stats.KeySetView;

public class SampleStore {
    public final Map<Object, Collection<Long>> valueLists = new HashMap<>();

    public KeySetView keySet() { return new KeySetView(valueLists); }
}
