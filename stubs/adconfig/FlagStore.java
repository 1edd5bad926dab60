// Stand-in for the Google Mobile Ads flag value store shared by its config holders.
package adconfig;

import com.google.android.gms.internal.ads.F8;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagStore {
    public static final FlagStore SHARED = new FlagStore();
    private final Map<F8, Object> values = new ConcurrentHashMap<>();

    public Object get(F8 flag) {
        Object v = values.get(flag);
        return v != null ? v : flag.def;
    }

    /** Sets an override; null restores the default. */
    public void set(F8 flag, Object value) {
        if (value == null) values.remove(flag); else values.put(flag, value);
    }
}
