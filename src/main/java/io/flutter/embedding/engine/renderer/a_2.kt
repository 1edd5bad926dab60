package io.flutter.embedding.engine.renderer

import android.os.SystemClock
import app.platform.bridge.SurfaceHangGuard
import support.FirstPaintTracker
import support.Reporter

/** Kind 4: the first Flutter frame closes the open first-paint measurement and counts as watchdog progress. */
class a_2(private val owner: Any, private val kind: Int) : FlutterUiDisplayListener {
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
