/*
 * Handles taps on CallActivity's speaker and camera buttons by flipping the state held in
 * CallActivity's fields and repainting the button; any other kind does nothing.
 */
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
    public void onClick(View view) {
        if (kind == 2) {
            // The field is flipped first and then pushed to AudioManager, so the field and the
            // audio route stay in step. On paints the button blue, off paints it white.
            activity.isSpeakerOn = !activity.isSpeakerOn;
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(activity.isSpeakerOn);
            activity.speakerButton.setSelected(activity.isSpeakerOn);
            activity.speakerButton.setColorFilter(activity.getColor(activity.isSpeakerOn ? android.R.color.holo_blue_light : android.R.color.white));
        } else if (kind == 3 && activity.localVideoTrack != null) {
            boolean videoOn = !activity.localVideoTrack.enabled;
            activity.localVideoTrack.enabled = videoOn;
            activity.localVideoPlaceholder.setVisibility(videoOn ? View.GONE : View.VISIBLE);
            activity.videoToggleButton.setColorFilter(activity.getColor(videoOn ? android.R.color.white : android.R.color.holo_red_dark));
        }
    }
}
