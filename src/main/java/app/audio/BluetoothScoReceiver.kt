/*
 * Receives Bluetooth SCO audio state broadcasts, using a filter that matches only SCO state
 * updates, and branches on the connected and disconnected states, iterating the registered
 * listeners in each case. The caller must register the receiver with the filter before it gets any
 * broadcasts.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import sco.ScoListener

class BluetoothScoReceiver(val context: Context) : BroadcastReceiver() {

    val filter = IntentFilter()
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val listeners = HashSet<ScoListener>()
    val pendingListeners = HashSet<ScoListener>()
    var scoConnected = false
    var callback: CallConnection? = null

    init {
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing state extra yields -1, which matches neither branch, so such intents are
        // ignored, as are other states such as connecting.
        when (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
            AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                // Listeners take no action on this state.
                for (listener in listeners) {
                }
            }

            AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                // Listeners take no action on this state.
                for (listener in listeners) {
                }
            }
        }
    }
}
