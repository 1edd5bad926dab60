/*
 * Finishes the given IncomingCallActivity only while its isRunning flag is set; otherwise a run
 * does nothing.
 */
package core

import com.jalrerix.app.IncomingCallActivity

/** Kind 2: the main UI is painted, so the incoming-call accept screen closes if it still runs. */
class PostedRunnable(private val acceptUi: IncomingCallActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (acceptUi.isRunning) acceptUi.finish()
    }
}
