package app.platform.bridge;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import com.jalrerix.app.CallActivity;

/** Speaker (kind 2) and camera (kind 3) buttons of CallActivity. */
public final class CallControlClickListener implements View.OnClickListener {
    private final CallActivity activity;
    private final int kind;

    public CallControlClickListener(CallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        CallActivity a = activity;
        if (kind == 2) {
            a.isSpeakerOn = !a.isSpeakerOn;
            ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(a.isSpeakerOn);
            a.speakerButton.setSelected(a.isSpeakerOn);
            a.speakerButton.setColorFilter(a.getColor(a.isSpeakerOn ? android.R.color.holo_blue_light : android.R.color.white));
        } else if (kind == 3 && a.localVideoTrack != null) {
            boolean on = !a.localVideoTrack.enabled;
            a.localVideoTrack.enabled = on;
            a.localVideoPlaceholder.setVisibility(on ? View.GONE : View.VISIBLE);
            a.videoToggleButton.setColorFilter(a.getColor(on ? android.R.color.white : android.R.color.holo_red_dark));
        }
    }
}
