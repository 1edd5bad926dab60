// Stand-in for Flutter's FlutterPlugin (no registry serves the Flutter embedding).
package io.flutter.embedding.engine.plugins;

/**
 * Declares no methods, unlike Flutter's onAttachedToEngine and onDetachedFromEngine.
 */
public interface FlutterPlugin {
}
