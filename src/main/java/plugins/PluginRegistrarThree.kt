package plugins

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine

/** Third plugin registrar of the main engine; the channels it registered are not in the code base. */
class PluginRegistrarThree(context: Context, engine: FlutterEngine)
