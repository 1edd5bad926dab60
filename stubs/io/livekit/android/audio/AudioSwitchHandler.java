// Stand-in for LiveKit's AudioSwitchHandler, the audio routing handler: puts the platform AudioManager in call mode.
package io.livekit.android.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioSwitchHandler {
    private final AudioManager am;
    private int savedMode = AudioManager.MODE_NORMAL;
    public boolean started;

    public AudioSwitchHandler(Context context) {
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start() {
        if (started) return;
        savedMode = am.getMode();
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        started = true;
    }

    public void stop() {
        if (!started) return;
        am.setMode(savedMode);
        started = false;
    }
}
