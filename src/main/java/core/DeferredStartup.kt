/*
 * The shared startupFlag compare-and-set lets only the first run in the process enable the
 * watchdog; any later run returns without touching it.
 */
package core

import app.platform.bridge.SurfaceHangGuard
import com.jalrerix.app.MainActivity

/** Startup work run once per process after the channels are up: enables the surface-hang watchdog for later resumes. */
class DeferredStartup(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (!MainActivity.startupFlag.compareAndSet(false, true)) return
        SurfaceHangGuard.enabled.set(true)
    }
}
