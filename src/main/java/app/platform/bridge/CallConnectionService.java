/*
 * Builds the connection Telecom asks for after IncomingCallManager reports a call. It records that
 * connection by room in IncomingCallManager.connections so the incoming screen and endCall can
 * find it.
 */
package app.platform.bridge;

import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

/** Self-managed ConnectionService: creates the CallConnection of a reported incoming call. */
public class CallConnectionService extends ConnectionService {
    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle account, ConnectionRequest request) {
        Bundle extras = request.getExtras();
        Bundle callExtras = extras.getBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS);
        // IncomingCallManager nests the call values under EXTRA_INCOMING_CALL_EXTRAS; without that
        // bundle the top-level extras are read. Missing keys give an empty room and name and no
        // video.
        if (callExtras != null) extras = callExtras;
        String room = extras.getString("room_name", "");
        CallConnection connection = new CallConnection(getApplicationContext(), room,
                extras.getString("caller_name", ""), extras.getBoolean("is_video_call"));
        IncomingCallManager.connections.put(room, connection);
        return connection;
    }
}
