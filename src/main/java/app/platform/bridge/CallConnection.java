/*
 * Represents one room's ringing call to Telecom and turns Telecom's callbacks into app actions.
 * Telecom asks for the incoming screen, and answer, reject or disconnect start MainActivity with a
 * native_call_action extra. Reject and disconnect also drop the connection from
 * IncomingCallManager's map and destroy it, while answer leaves it registered.
 */
package app.platform.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import com.jalrerix.app.IncomingCallActivity;
import com.jalrerix.app.MainActivity;

/** Self-managed Telecom connection of one room; the user's choice is handed to the app through MainActivity. */
public class CallConnection extends Connection implements app.audio.CallConnection {
    final Context context;
    public final String roomName, callerName;

    /**
     * Package-private, so only CallConnectionService creates these, and each one is built already
     * ringing because it stands for an incoming call.
     */
    CallConnection(Context context, String roomName, String callerName, boolean isVideoCall) {
        this.context = context;
        this.roomName = roomName;
        this.callerName = callerName;
        setConnectionProperties(PROPERTY_SELF_MANAGED);
        setAudioModeIsVoip(true);
        setAddress(Uri.fromParts("room", roomName, null), TelecomManager.PRESENTATION_ALLOWED);
        setCallerDisplayName(callerName, TelecomManager.PRESENTATION_ALLOWED);
        if (isVideoCall) setVideoState(VideoProfile.STATE_BIDIRECTIONAL);
        setRinging();
    }

    static void handOff(Context ctx, String action, String room) {
        // NEW_TASK is needed because the context may be the application context. SINGLE_TOP with
        // CLEAR_TOP reuses a running MainActivity, which then gets the extras through onNewIntent
        // instead of a second instance being created.
        ctx.startActivity(new Intent(ctx, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("native_call_action", action).putExtra("room_name", room));
    }

    void close(int cause) {
        // The two-argument remove deletes the entry only while it still maps to this connection,
        // so a newer connection for the same room is kept.
        IncomingCallManager.connections.remove(roomName, this);
        setDisconnected(new DisconnectCause(cause));
        destroy();
    }

    @Override
    public void onShowIncomingCallUi() {
        context.startActivity(new Intent(context, IncomingCallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("room_name", roomName).putExtra("caller_name", callerName));
    }

    @Override
    public void onAnswer() {
        // Answering keeps the connection in the map, so endCall can later disconnect it by room.
        handOff(context, "answer", roomName);
    }

    @Override
    public void onReject() {
        // MainActivity is told first. close then removes and destroys this connection, so later
        // lookups by room find nothing.
        handOff(context, "decline", roomName);
        close(DisconnectCause.REJECTED);
    }

    @Override
    public void onDisconnect() {
        handOff(context, "end", roomName);
        close(DisconnectCause.LOCAL);
    }
}
