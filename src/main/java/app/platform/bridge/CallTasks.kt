package app.platform.bridge

import android.content.Context
import android.media.AudioManager
import android.view.View
import com.jalrerix.app.CallActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private fun CallActivity.audio() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

/** Sets up the call's audio routing, microphone and local video for the room on CallActivity's scope. */
class ConnectRoomTask(
    private val activity: CallActivity,
    private val url: String,
    private val token: String,
    private val isVideoCall: Boolean,
    private val roomName: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val a = activity
        if (!(url.startsWith("wss://") || url.startsWith("ws://")) || token.isBlank() || roomName.isBlank()) {
            a.connectionStatusText.text = "Connection failed"
            return
        }
        a.connectionStatusText.text = "Connecting…"
        a.audioManager = bb.t0(a).also { it.a() }
        a.audio().isMicrophoneMute = a.isMuted
        if (isVideoCall) {
            a.localVideoTrack = fb.j_2().also { it.a(a.localVideoView) }
            a.localVideoPlaceholder.visibility = View.GONE
        }
        a.connectionStatusText.text = "Connected"
    }
}

/** Applies CallActivity.isMuted (already flipped) to the microphone. */
class ToggleMuteTask(private val activity: CallActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.audio().isMicrophoneMute = activity.isMuted
    }
}

/** Stops the local video and the call's audio routing, and releases the microphone. */
class EndCallTask(private val activity: CallActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.localVideoTrack?.let { it.enabled = false; it.h(activity.localVideoView) }
        activity.audioManager?.c()
        activity.audio().isMicrophoneMute = false
    }
}
