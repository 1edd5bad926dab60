/*
 * Tracks which activities hold a call session and toggles their show-when-locked and
 * turn-screen-on state. It notifies onStateChanged whenever membership changes.
 */
package app.platform.bridge

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import java.util.Collections
import java.util.WeakHashMap

/** Activities holding a call session: shown over the keyguard with the screen turned on. */
object CallSessionManager {
    @JvmStatic
    val activities: MutableSet<Activity> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    @Volatile
    var onStateChanged: Runnable? = null

    @JvmStatic
    fun setActive(activity: Activity, active: Boolean) {
        showOverKeyguard(activity, active)
        val changed = if (active) activities.add(activity) else activities.remove(activity)
        // Adding an activity that is already present, or removing one that is absent, changes
        // nothing, so no callback runs.
        if (changed) onStateChanged?.run()
    }

    @JvmStatic
    fun setIncomingCallActive(activity: Activity, active: Boolean) = showOverKeyguard(activity, active)

    private fun showOverKeyguard(activity: Activity, on: Boolean) {
        // From API 27 these Activity methods take the place of the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(on)
            activity.setTurnScreenOn(on)
        } else {
            @Suppress("DEPRECATION")
            val flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            if (on) activity.window.addFlags(flags) else activity.window.clearFlags(flags)
        }
    }
}
