package app.platform.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.telecom.Connection;
import android.telecom.TelecomManager;
import com.jalrerix.app.IncomingCallActivity;
import com.jalrerix.app.MainActivity;
import java.util.HashMap;
import java.util.Map;
import messaging.DartMessenger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
public class NativeCallsChannelTest {
    private MainActivity activity;
    private DartMessenger dart;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().b.T0;
        shadowOf(activity.getSystemService(TelecomManager.class)).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL);
    }

    @After
    public void tearDown() {
        IncomingCallManager.connections.clear();
        VibrationManager.stopFor(null);
    }

    private Object call(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        DartMessenger.Reply r = dart.callFromDart("com.jalrerix.app/android_native_calls", method, args);
        assertTrue(method, r.done);
        assertNull(r.errorCode);
        return r.value;
    }

    private Vibrator vibrator() {
        return activity.getSystemService(VibratorManager.class).getDefaultVibrator();
    }

    @Test
    public void isAvailableAndUnknownMethod() {
        assertEquals(true, call("isAvailable"));
        assertTrue(dart.callFromDart("com.jalrerix.app/android_native_calls", "nope", null).notImplemented);
    }

    @Test
    public void reportIncomingCallCreatesOneConnectionPerRoomAndRefusesBlank() {
        assertEquals(true, call("reportIncomingCall", "roomName", "r1", "callerName", "Ann", "isVideoCall", true));
        assertEquals(true, call("reportIncomingCall", "roomName", "r2"));
        assertEquals(false, call("reportIncomingCall", "roomName", " "));
        assertEquals(2, IncomingCallManager.connections.size());
        CallConnection c1 = (CallConnection) IncomingCallManager.connections.get("r1");
        assertEquals(Connection.STATE_RINGING, c1.getState());
        assertEquals("Ann", c1.getCallerDisplayName());
        assertEquals("Incoming call", ((CallConnection) IncomingCallManager.connections.get("r2")).callerName);
    }

    @Test
    public void endCallAndSetCallActiveActOnTheirRoomOnly() {
        call("reportIncomingCall", "roomName", "r1");
        call("reportIncomingCall", "roomName", "r2");
        Connection c1 = IncomingCallManager.connections.get("r1");
        call("setCallActive", "roomName", "r2");
        call("setCallActive", "roomName", "");
        assertEquals(Connection.STATE_ACTIVE, IncomingCallManager.connections.get("r2").getState());
        call("endCall", "roomName", "r1");
        call("endCall");
        assertEquals(Connection.STATE_DISCONNECTED, c1.getState());
        assertFalse(IncomingCallManager.connections.containsKey("r1"));
        assertTrue(IncomingCallManager.connections.containsKey("r2"));
    }

    @Test
    public void dismissIncomingUiClosesOnlyThatRoomsScreen() {
        IncomingCallActivity ui = Robolectric.buildActivity(IncomingCallActivity.class,
                new Intent().putExtra("room_name", "r1")).setup().get();
        assertTrue(ui.isRunning);
        call("dismissIncomingUi", "roomName", "r2");
        call("dismissIncomingUi");
        assertFalse(ui.isFinishing());
        call("dismissIncomingUi", "roomName", "r1");
        assertTrue(ui.isFinishing());
    }

    @Test
    public void setCallPipEligibleKeepsAutoEnterAfterCallEnded() {
        call("setCallPipEligible", "eligible", true);
        assertTrue(activity.getPipAutoEnter());
        call("setCallPipEligible");
        assertFalse(activity.getPipAutoEnter());
        activity.setCallEndedFlag(true);
        call("setCallPipEligible", "eligible", false);
        assertTrue(activity.getPipAutoEnter());
    }

    @Test
    public void vibrationStartsPerRoomAndStopsOnlyForThatRoom() {
        call("startIncomingVibration", "roomName", "");
        assertFalse(shadowOf(vibrator()).isVibrating());
        call("startIncomingVibration", "roomName", "r1");
        assertTrue(shadowOf(vibrator()).isVibrating());
        assertEquals("r1", VibrationManager.currentRoom);
        call("startIncomingVibration", "roomName", "r2");
        assertEquals("r2", VibrationManager.currentRoom);
        assertTrue(shadowOf(vibrator()).isVibrating());
        call("stopIncomingRinging", "roomName", "r1");
        assertTrue(shadowOf(vibrator()).isVibrating());
        call("stopIncomingRinging", "roomName", "r2");
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertNull(VibrationManager.currentRoom);
    }

    @Test
    public void pendingActionIsPeekedUntilCleared() {
        assertNull(call("peekPendingAction"));
        NativeCallActions.stageAction(activity, "answer", "r1");
        NativeCallActions.stageAction(activity, "decline", "r2");
        Map<?, ?> m = (Map<?, ?>) call("peekPendingAction");
        assertEquals("decline", m.get("action"));
        assertEquals("r2", m.get("roomName"));
        assertEquals(m, call("peekPendingAction"));
        call("clearPendingAction");
        assertNull(call("peekPendingAction"));
    }
}
