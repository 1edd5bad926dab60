// Stand-in for CameraX OptionsBundle: an option-to-value map.
package camera;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OptionsBundle {
    protected final Map<ConfigOption, Object> options;

    OptionsBundle(Map<ConfigOption, Object> options) { this.options = options; }

    /** An immutable copy of the options. */
    public static OptionsBundle from(OptionsBundle src) {
        return new OptionsBundle(Collections.unmodifiableMap(new LinkedHashMap<>(src.options)));
    }

    @SuppressWarnings("unchecked")
    public <T> T retrieveOption(ConfigOption option, T def) {
        return options.containsKey(option) ? (T) options.get(option) : def;
    }
}
