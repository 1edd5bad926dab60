/*
 * Runs a call's LiveKit work as suspend tasks on CallActivity's coroutine scope. ConnectRoomTask
 * joins the room and stores it in callRooms, and ToggleMuteTask and EndCallTask later look it up
 * there. A room is stored only after a successful connect, so mute and end before that do nothing
 * to LiveKit. Progress and failure show in CallActivity's status text and views.
 */
package app.platform.bridge

import android.content.Context
import android.media.AudioManager
import android.view.View
import com.jalrerix.app.CallActivity
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack
import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The activity's AudioManager, which EndCallTask uses to unmute the microphone.
 */
private fun CallActivity.audio() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

/** The room each CallActivity joined: CallActivity has no Room field, and the mute and end tasks reach it here. */
@JvmField
val callRooms: MutableMap<CallActivity, Room> = Collections.synchronizedMap(WeakHashMap())

/** Joins the LiveKit room and sets up the call's audio routing, microphone and video on CallActivity's scope. */
class ConnectRoomTask(
    private val activity: CallActivity,
    private val url: String,
    private val token: String,
    private val isVideoCall: Boolean,
    private val roomName: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A blank room name fails at once, without creating a Room.
        if (roomName.isBlank()) {
            activity.connectionStatusText.text = "Connection failed"
            return
        }
        activity.connectionStatusText.text = "Connecting…"
        val room = Room()
        // The listener is set before connect so that track and disconnect events during the join
        // are seen. Both callbacks hop to the UI thread because they touch views.
        room.listener = object : Room.Listener {
            override fun onRemoteVideoTrackSubscribed(track: RemoteVideoTrack) = activity.runOnUiThread {
                activity.remoteVideoTrack = track.also { it.addRenderer(activity.remoteVideoView) }
                activity.remoteVideoPlaceholder.visibility = View.GONE
            }

            // A room disconnect closes the call screen.
            override fun onDisconnected() = activity.runOnUiThread { activity.finish() }
        }
        try {
            room.connect(url, token)
        } catch (e: Exception) {
            activity.connectionStatusText.text = "Connection failed"
            return
        }
        callRooms[activity] = room
        activity.connectionStatusText.text = "Connected"
        activity.audioSwitchHandler = AudioSwitchHandler(activity).also { it.start() }
        // isMuted is read after connecting, so a mute pressed while connecting still applies.
        room.setMicrophoneEnabled(!activity.isMuted)
        if (isVideoCall) {
            // Only video calls turn on the camera; the returned track is the one CallActivity's
            // camera button toggles.
            activity.localVideoTrack = room.setCameraEnabled(true).also { it.addRenderer(activity.localVideoView) }
            activity.localVideoPlaceholder.visibility = View.GONE
        }
    }
}

/** Applies CallActivity.isMuted (already flipped) to the room's microphone. */
class ToggleMuteTask(private val activity: CallActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Before a successful connect no room is stored, so this does nothing, and ConnectRoomTask
        // applies isMuted when it connects.
        callRooms[activity]?.setMicrophoneEnabled(!activity.isMuted)
    }
}

/** Leaves the room, stops the local video and the call's audio routing, and releases the microphone. */
class EndCallTask(private val activity: CallActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Removing before disconnecting makes a second end find no room.
        callRooms.remove(activity)?.disconnect()
        activity.localVideoTrack?.let { it.enabled = false; it.removeRenderer(activity.localVideoView) }
        activity.audioSwitchHandler?.stop()
        // Leaves the system microphone unmuted once the call is over.
        activity.audio().isMicrophoneMute = false
    }
}
