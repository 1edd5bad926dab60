// Stand-in for Google Mobile Ads' signal cache keyed by the third-party-cookie flag.
package adcache;

import android.util.Pair;
import java.util.HashMap;
import java.util.List;

public class ListenerCache {
    /** What a waiting listener (the first of its Pair) is handed. */
    public interface SignalListener { void onSignal(String signal, boolean cached); }

    public final HashMap<Boolean, CacheEntry> cacheEntries = new HashMap<>();
    public final HashMap<Boolean, List<Pair>> pendingListeners = new HashMap<>();

    public void notifyListener(CacheEntry entry, Pair pair, boolean cached) {
        ((SignalListener) pair.first).onSignal(entry.signal, cached);
    }
}
