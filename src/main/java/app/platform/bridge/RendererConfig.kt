/*
 * Holds the process-wide renderer name as one volatile string.
 */
package app.platform.bridge

/** The Flutter rendering backend of this process: "impeller" (Flutter's default on Android) or "skia". */
object RendererConfig {
    @Volatile
    var renderer: String = "impeller"
}
