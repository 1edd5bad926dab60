/*
 * Replays the stored intent through the activity's handleIntent at whatever time the runnable is
 * run.
 */
package tasks

import android.content.Intent
import com.jalrerix.app.MainActivity

/** Kind 18: the delayed routing of an intent without a native call action. */
class ResultRunnable(private val kind: Int, private val activity: MainActivity, private val intent: Intent) : Runnable {
    override fun run() {
        activity.handleIntent(intent)
    }
}
