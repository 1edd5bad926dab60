/*
 * Sends setScreenContentHidden with the fixed hidden flag over the call-screen channel; when that
 * channel is null nothing is sent.
 */
package screen

import com.jalrerix.app.MainActivity

/** Kind 5: tells Dart whether app content other than the call must stay hidden (locked device, call session open). */
class ScreenContentUpdate(private val activity: MainActivity, private val hide: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        activity.callScreenChannel?.invokeMethod("setScreenContentHidden", mapOf("hidden" to hide))
    }
}
