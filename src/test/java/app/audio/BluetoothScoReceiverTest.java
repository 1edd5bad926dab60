/*
 * Checks that BluetoothScoReceiver's filter includes the SCO audio state action. It also checks
 * that delivering an action-less intent whose extra says connected, with a listener added, still
 * leaves getScoConnected false.
 */
package app.audio;

import static org.junit.Assert.*;

import android.content.Intent;
import android.media.AudioManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScoReceiverTest {
    @Test
    public void filtersScoUpdatesAndIgnoresThem() {
        BluetoothScoReceiver r = new BluetoothScoReceiver(RuntimeEnvironment.getApplication());
        assertTrue(r.getFilter().hasAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        r.getListeners().add(new sco.ScoListener() {});
        r.onReceive(r.getContext(), new Intent().putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        assertFalse(r.getScoConnected());
    }
}
