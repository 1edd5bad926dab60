/*
 * Reacts to two system broadcasts for MainActivity: a lock-state change resyncs the call screen,
 * and a Do Not Disturb change is sent to Dart.
 */
package app.platform.bridge

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalrerix.app.MainActivity

/** Kind 0: the lock state changed. Kind 1: the Do Not Disturb filter changed, told to Dart. */
class CallStateReceiver(private val activity: MainActivity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any kind other than 0 takes the Do Not Disturb path.
        if (kind == 0) {
            activity.syncCallScreenState()
            return
        }
        // Same three states as focus_status/isSilenced.
        val silenced = runCatching {
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // ALL means not silenced. UNKNOWN or a missing service gives null, and any other
            // filter counts as silenced. An exception also yields null.
            when (notificationManager?.currentInterruptionFilter ?: NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
                NotificationManager.INTERRUPTION_FILTER_ALL -> false
                NotificationManager.INTERRUPTION_FILTER_UNKNOWN -> null
                else -> true
            }
        }.getOrNull()
        // Nothing is sent while focusStatusChannel is null.
        activity.focusStatusChannel?.invokeMethod("onSilenceChanged", silenced)
    }
}
