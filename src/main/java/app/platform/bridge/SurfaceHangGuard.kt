/*
 * Holds shared atomic state for a watchdog over a Flutter surface left blank after resume. It also
 * gives MainActivity a way to force a fresh surface.
 */
package app.platform.bridge

import android.os.Handler
import com.jalrerix.app.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** Watchdog state for a Flutter surface that stays blank after the app comes back. */
object SurfaceHangGuard {
    val armed = AtomicBoolean(false)
    val generation = AtomicInteger(0)
    val resumeCheckPending = AtomicBoolean(false)
    val enabled = AtomicBoolean(false)
    val armedAtMs = AtomicLong(0)
    val lastProgressAtMs = AtomicLong(0)

    @Volatile
    var handler: Handler? = null
}

/** Re-attaches the Flutter renderer view to its renderer so a fresh surface is drawn; false when there is none. */
fun MainActivity.recoverFlutterSurfaceAfterResume(): Boolean {
    val view = MainActivity.findRendererView(window.decorView) ?: return false
    val renderer = view.attachedRenderer ?: return false
    // Detaching and then reattaching the same renderer is the whole recovery. False means there
    // was no renderer view or no attached renderer, so nothing was done.
    view.detachFromRenderer()
    view.attachToRenderer(renderer)
    return true
}
