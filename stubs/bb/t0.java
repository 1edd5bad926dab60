// Stand-in for LiveKit's audio routing handler (renamed): puts the platform AudioManager in call mode.
package bb;

import android.content.Context;
import android.media.AudioManager;

public class t0 {
    private final AudioManager am;
    private int savedMode = AudioManager.MODE_NORMAL;
    public boolean started;

    public t0(Context context) {
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void a() {
        if (started) return;
        savedMode = am.getMode();
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        started = true;
    }

    public void c() {
        if (!started) return;
        am.setMode(savedMode);
        started = false;
    }
}
