// Stand-in for the Play-services measurement config (per-app flag values over the flag defaults).
package measurement;

import java.util.HashMap;
import java.util.Map;

public class Config {
    public final Map<String, Object> values = new HashMap<>();

    public synchronized Object lookup(String appId, Flag flag) {
        Object v = values.get(appId + ":" + flag.name);
        return flag.get(v != null ? v : values.get(flag.name));
    }

    public long getLong(String appId, Flag flag) { return ((Number) lookup(appId, flag)).longValue(); }
}
