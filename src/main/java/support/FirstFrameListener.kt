/*
 * On a displayed frame, closes any open FirstPaintTracker entry by reporting the ms elapsed since
 * startedAtMs with the entry label. It then marks recreated and stamps watchdog progress while
 * disarming SurfaceHangGuard.
 */
package support

import android.os.SystemClock
import app.platform.bridge.SurfaceHangGuard
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener

/** Kind 4: the first Flutter frame closes the open first-paint measurement and counts as watchdog progress. */
class FirstFrameListener(private val owner: Any, private val kind: Int) : FlutterUiDisplayListener {
    override fun onFlutterUiDisplayed() {
        val now = SystemClock.uptimeMillis()
        FirstPaintTracker.entry?.let { entry ->
            FirstPaintTracker.entry = null
            Reporter.metric("first_paint_ms", "${now - FirstPaintTracker.startedAtMs} entry=$entry")
        }
        FirstPaintTracker.recreated = true
        SurfaceHangGuard.lastProgressAtMs.set(now)
        SurfaceHangGuard.armed.set(false)
    }

    override fun onFlutterUiNoLongerDisplayed() {}
}
