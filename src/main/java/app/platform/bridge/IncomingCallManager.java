/*
 * Reports a room's incoming call to Telecom through a self-managed phone account. Telecom then
 * calls CallConnectionService, which builds the CallConnection and stores it in connections. Other
 * code ends or dismisses calls by room through that map and IncomingCallActivity.instance. It also
 * reads or clears the native call action staged in NativeCallActions' preferences.
 */
package app.platform.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import com.jalrerix.app.IncomingCallActivity;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Reports incoming calls to Telecom as self-managed calls and keeps their connections by room. */
public final class IncomingCallManager {
    /**
     * Set on every report that passes the room-name and version check.
     */
    public static volatile Context appContext;
    /**
     * Maps a room name to its live connection. CallConnectionService adds entries, and endCall or
     * CallConnection.close removes them.
     */
    public static final Map<String, Connection> connections = new ConcurrentHashMap<>();

    private IncomingCallManager() {}

    public static boolean reportIncomingCall(Context ctx, String roomName, String callerName, boolean isVideoCall, String avatarPath) {
        // roomName must not be null. Blank names and Android versions before 8.0 are refused with
        // false.
        if (roomName.trim().isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        Context app = ctx.getApplicationContext();
        appContext = app;
        // A room that already has a connection counts as reported and is not reported again.
        if (connections.containsKey(roomName)) return true;
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        if (telecom == null) return false;
        // The avatar source is recorded even if the Telecom calls below fail.
        CallRegistry.register(roomName, avatarPath);
        try {
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName(app, CallConnectionService.class), "calls");
            // The same component and id are used each time, so repeated registration always refers
            // to one account.
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, "Calls")
                    .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED | PhoneAccount.CAPABILITY_VIDEO_CALLING).build());
            // CallConnectionService reads these values back from the nested
            // EXTRA_INCOMING_CALL_EXTRAS bundle.
            Bundle call = new Bundle();
            call.putString("room_name", roomName);
            call.putString("caller_name", callerName);
            call.putBoolean("is_video_call", isVideoCall);
            Bundle extras = new Bundle();
            extras.putBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS, call);
            extras.putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS, Uri.fromParts("room", roomName, null));
            if (isVideoCall) extras.putInt(TelecomManager.EXTRA_INCOMING_VIDEO_STATE, VideoProfile.STATE_BIDIRECTIONAL);
            telecom.addNewIncomingCall(handle, extras);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Closes the incoming UI and stops ringing for the room; the connection stays. */
    public static void dismissIncomingUi(Context ctx, String roomName) {
        // instance is a weak reference, so the screen may already be gone. Only a screen showing
        // this room is closed.
        IncomingCallActivity ui = IncomingCallActivity.instance != null ? IncomingCallActivity.instance.get() : null;
        if (ui != null && roomName.equals(ui.roomName)) ui.finish();
        // Ringing stops only if this room is VibrationManager's current room.
        VibrationManager.stopFor(roomName);
    }

    public static void endCall(String roomName) {
        // Removing first makes a repeated endCall for the same room return at once.
        Connection connection = connections.remove(roomName);
        if (connection == null) return;
        connection.setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
        connection.destroy();
        IncomingCallActivity ui = IncomingCallActivity.instance != null ? IncomingCallActivity.instance.get() : null;
        if (ui != null && roomName.equals(ui.roomName)) ui.finish();
    }

    public static Map<String, Object> peekPendingAction(Context ctx) {
        SharedPreferences prefs = NativeCallActions.prefs(ctx);
        String action = prefs.getString(NativeCallActions.KEY_ACTION, null);
        // With no staged action the result is null; the room in the returned map may itself be
        // null.
        if (action == null) return null;
        Map<String, Object> pending = new HashMap<>();
        pending.put("action", action);
        pending.put("roomName", prefs.getString(NativeCallActions.KEY_ROOM, null));
        return pending;
    }

    public static void clearPendingAction(Context ctx) {
        // apply writes in the background, whereas staging uses commit.
        NativeCallActions.prefs(ctx).edit().remove(NativeCallActions.KEY_ACTION).remove(NativeCallActions.KEY_ROOM).apply();
    }
}
