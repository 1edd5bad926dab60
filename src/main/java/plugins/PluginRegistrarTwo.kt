package plugins

import com.jalrerix.app.MainActivity
import io.flutter.embedding.engine.FlutterEngine

/** Second plugin registrar of the main engine; it registers nothing. */
class PluginRegistrarTwo(activity: MainActivity, engine: FlutterEngine)
