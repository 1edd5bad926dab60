/*
 * Runs on the worker as a repeating watchdog step driven by SurfaceHangGuard's shared atomics. It
 * stops once the guard is disarmed or its generation is stale, and treats a painted renderer or
 * fresh progress as recovery. Otherwise it reposts itself every interval until the timeout, then
 * disarms, reports the wait and relaunches MainActivity as a new cleared task.
 */
package guard

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import app.platform.bridge.SurfaceHangGuard
import com.jalrerix.app.EngineCacheHolder
import com.jalrerix.app.MainActivity
import support.Reporter

/**
 * Polls on the guard's worker thread until Flutter paints after a resume. A stale check (the
 * generation moved on, or the guard was disarmed) stops. With no frame within [TIMEOUT_MS] the
 * guarded share intent is saved for Dart (getAndClearLostShareInfo) and the task is relaunched.
 */
class SurfaceHangCheck(
    private val generation: Int,
    private val app: Context,
    private val intent: Intent?,
    private val worker: Handler,
) : Runnable {
    override fun run() {
        if (!SurfaceHangGuard.armed.get() || generation != SurfaceHangGuard.generation.get()) return
        // A missing engine or renderer counts as not painted.
        val painted = EngineCacheHolder.instance.engine?.renderer?.isDisplayingFlutterUi == true
        if (painted || SurfaceHangGuard.lastProgressAtMs.get() > SurfaceHangGuard.armedAtMs.get()) {
            SurfaceHangGuard.armed.set(false)
            return
        }
        val waited = SystemClock.uptimeMillis() - SurfaceHangGuard.armedAtMs.get()
        // For example, if the guard was armed at 10,000 ms uptime, a run at 13,900 has waited
        // 3,900 and reposts, while the run at 14,150 goes on.
        if (waited < TIMEOUT_MS) {
            worker.postDelayed(this, INTERVAL_MS)
            return
        }
        // Only the run that wins this swap relaunches, so a concurrent disarm cancels the restart.
        if (!SurfaceHangGuard.armed.compareAndSet(true, false)) return
        val action = intent?.action
        if (action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE) {
            app.getSharedPreferences("ancient_chat_surface_watchdog", Context.MODE_PRIVATE).edit()
                .putString("lost_share_action", action).putString("lost_share_type", intent.type).commit()
        }
        Reporter.metric("surface_hang_ms", waited.toString())
        app.startActivity(
            Intent(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
    }

    companion object {
        const val TIMEOUT_MS = 4000L
        const val INTERVAL_MS = 250L
    }
}
