/*
 * Receives Dart's reply to a call-screen request and, on failure, schedules the next numbered
 * attempt through MainActivity.notifyCallScreen.
 */
package app.platform.bridge

import android.os.Handler
import android.os.Looper
import com.jalrerix.app.MainActivity
import io.flutter.plugin.common.MethodChannel

/**
 * Dart's answer to openCallScreen. When Dart is not listening yet (error or notImplemented), the
 * call screen is asked again a few times, half a second apart; the staged action stays the fallback.
 */
class CallScreenResultHandler(
    private val attempt: Int,
    private val activity: MainActivity,
    private val action: String?,
    private val roomName: String?,
) : MethodChannel.Result {
    override fun success(result: Any?) {}

    override fun error(code: String?, message: String?, details: Any?) = retry()

    override fun notImplemented() = retry()

    private fun retry() {
        // Example: a failure at attempt 3 posts attempt 4; a failure at attempt 4 stops, since 5
        // reaches MAX_ATTEMPTS.
        if (attempt + 1 >= MAX_ATTEMPTS) return
        Handler(Looper.getMainLooper()).postDelayed({
            runCatching {
                // The activity may have finished during the half-second delay. runCatching keeps a
                // throwing retry from crashing the main looper.
                if (!activity.isFinishing && !activity.isDestroyed) activity.notifyCallScreen(attempt + 1, action, roomName)
            }
        }, 500)
    }

    companion object {
        const val MAX_ATTEMPTS = 5
    }
}
