package plugins

import com.jalrerix.app.MainActivity
import io.flutter.embedding.engine.FlutterEngine

/** Second plugin registrar of the main engine; the channels it registered are not in the code base. */
class PluginRegistrarTwo(activity: MainActivity, engine: FlutterEngine)
