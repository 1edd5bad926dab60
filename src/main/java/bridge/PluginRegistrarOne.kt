/*
 * Constructing it stores the given engine in EngineCacheHolder.instance, replacing any earlier
 * engine.
 */
package bridge

import com.jalrerix.app.EngineCacheHolder
import com.jalrerix.app.MainActivity
import io.flutter.embedding.engine.FlutterEngine

/** Registers the main activity's engine as the one the app displays. */
class PluginRegistrarOne(activity: MainActivity, engine: FlutterEngine) {
    init {
        EngineCacheHolder.instance.engine = engine
    }
}
