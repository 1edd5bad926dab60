// Stand-in for androidx DataStore's MutablePreferences.
package prefstore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Edits are never blocked here, while DataStore's MutablePreferences throws once frozen.
 */
public class EditablePrefs {
    private final Map<PrefKey, Object> values = new LinkedHashMap<>();

    public synchronized Map<PrefKey, Object> toMap() { return new LinkedHashMap<>(values); }

    public synchronized void put(PrefKey key, Object value) { values.put(key, value); }

    public synchronized void remove(PrefKey key) { values.remove(key); }
}
