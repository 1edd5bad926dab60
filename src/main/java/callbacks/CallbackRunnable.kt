/*
 * A Runnable that can be run from any thread and resyncs MainActivity's call screen state on the
 * UI thread.
 */
package callbacks

import com.jalrerix.app.MainActivity

/** Kind 14: the call-session state changed, so the activity re-syncs its call screen state on the UI thread. */
class CallbackRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.runOnUiThread { activity.syncCallScreenState() }
    }
}
