/*
 * Persists one pending call action and its room in a private preferences file until Flutter reads
 * and clears it through IncomingCallManager.
 */
package app.platform.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/** Durable store of the native call action waiting for Flutter (read through IncomingCallManager). */
public final class NativeCallActions {
    static final String KEY_ACTION = "action", KEY_ROOM = "roomName";

    private NativeCallActions() {}

    static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("native_call_actions", Context.MODE_PRIVATE);
    }

    public static void stageAction(Context ctx, String action, String roomName) {
        // commit writes synchronously, so the action is on disk before this returns. A new stage
        // replaces the previous action and room.
        prefs(ctx).edit().putString(KEY_ACTION, action).putString(KEY_ROOM, roomName).commit();
    }

    /** Flutter takes the call over: stop the native ringing and close the native incoming UI. */
    public static void cleanUpNativeAction(Context ctx, String roomName) {
        IncomingCallManager.dismissIncomingUi(ctx, roomName);
    }
}
