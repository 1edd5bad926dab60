/*
 * Gives Java callers CallSessionManager's call-session set and activation under other names, and
 * holds no state of its own.
 */
package app.platform.bridge

import android.app.Activity

/** The same call-session set as seen by the channel handler. */
object ActivityTracker {
    @JvmStatic
    val activities: MutableSet<Activity> get() = CallSessionManager.activities

    @JvmStatic
    fun setWakeWindow(activity: Activity, enable: Boolean) = CallSessionManager.setActive(activity, enable)
}
