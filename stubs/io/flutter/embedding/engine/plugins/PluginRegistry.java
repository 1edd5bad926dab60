// Stand-in for Flutter's engine PluginRegistry (no registry serves the Flutter embedding).
package io.flutter.embedding.engine.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginRegistry {
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();

    /**
     * Only stores it; Flutter also calls onAttachedToEngine.
     */
    public void add(FlutterPlugin plugin) {
        if (!plugins.containsKey(plugin.getClass())) plugins.put(plugin.getClass(), plugin);
    }

    public FlutterPlugin get(Class<? extends FlutterPlugin> type) {
        return plugins.get(type);
    }

    public void removeAll() {
        plugins.clear();
    }
}
