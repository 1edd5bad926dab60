package plugins

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine

/** Third plugin registrar of the main engine; it registers nothing. */
class PluginRegistrarThree(context: Context, engine: FlutterEngine)
