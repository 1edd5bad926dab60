/*
 * Dispatches call broadcasts on the owner's kind. With kind 14 the owner is a CallActivity, and
 * mute, end and ended act on it directly. Any other kind casts the owner to FlutterCallActivity,
 * finishes it on CALL_ENDED and forwards every other action to Dart over its method channel.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.jalrerix.app.CallActivity;
import com.jalrerix.app.FlutterCallActivity;

/** CALL_ENDED, TOGGLE_MUTE and END_CALL for CallActivity (kind 14) and FlutterCallActivity (kind 15). */
public final class CallActionReceiver extends BroadcastReceiver {
    private final Object owner;
    private final int kind;

    public CallActionReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action is dropped here, because a switch on a null string would throw.
        if (action == null) return;
        if (kind == 14) {
            CallActivity callActivity = (CallActivity) owner;
            switch (action) {
                case "com.jalrerix.app.TOGGLE_MUTE": callActivity.toggleMute(); break;
                case "com.jalrerix.app.END_CALL": callActivity.endCall(); break;
                case "com.jalrerix.app.CALL_ENDED": if (!callActivity.isFinishing()) callActivity.finish(); break;
            }
            return;
        }
        FlutterCallActivity flutterCallActivity = (FlutterCallActivity) owner;
        if ("com.jalrerix.app.CALL_ENDED".equals(action)) {
            if (!flutterCallActivity.isFinishing()) flutterCallActivity.finish();
        } else if (flutterCallActivity.methodChannel != null) {
            // Any action other than TOGGLE_MUTE, not only END_CALL, is sent as endCall; without a
            // channel the action is dropped.
            flutterCallActivity.methodChannel.invokeMethod("com.jalrerix.app.TOGGLE_MUTE".equals(action) ? "toggleMute" : "endCall", null);
        }
    }
}
