/*
 * Checks the android_native_calls channel. Reporting incoming calls creates one telecom connection
 * per room in IncomingCallManager.connections, and the end, activate, dismiss, vibration and
 * pending-action methods act only on the room they name. Setup makes the shadow TelecomManager
 * accept every call request. tearDown clears the static connection map and calls
 * VibrationManager.stopFor(null), because that static state persists between tests in the same
 * process.
 */
package app.platform.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.VibratorManager;
import android.telecom.Connection;
import android.telecom.TelecomManager;
import com.jalrerix.app.IncomingCallActivity;
import com.jalrerix.app.MainActivityTestBase;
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
public class NativeCallsChannelTest extends MainActivityTestBase {
    @Before
    public void setUp() {
        launch(null);
        // ALLOW_ALL lets telecom accept each incoming-call report, which is what lets
        // reportIncomingCall create connections.
        shadowOf(activity.getSystemService(TelecomManager.class)).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL);
    }

    @After
    public void tearDown() {
        IncomingCallManager.connections.clear();
        VibrationManager.stopFor(null);
    }

    /**
     * Requires a synchronous reply with no error code and returns only its value.
     */
    private Object nc(String method, Object... kv) {
        DartMessenger.Reply r = call("android_native_calls", method, kv);
        assertTrue(r.done);
        assertNull(r.errorCode);
        return r.value;
    }

    private boolean vibrating() {
        return shadowOf(activity.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating();
    }

    @Test
    public void isAvailableAndUnknownMethod() {
        assertEquals(true, nc("isAvailable"));
        // Bypasses nc because nc returns only the value, which would hide the notImplemented flag.
        assertTrue(dart.callFromDart("com.jalrerix.app/android_native_calls", "nope", null).notImplemented);
    }

    @Test
    public void reportIncomingCallCreatesOneConnectionPerRoomAndRefusesBlank() {
        assertEquals(true, nc("reportIncomingCall", "roomName", "r1", "callerName", "Ann", "isVideoCall", true));
        // Without callerName, a default caller name is used. A blank room is refused with false
        // and adds no entry, which leaves 2 connections.
        assertEquals(true, nc("reportIncomingCall", "roomName", "r2"));
        assertEquals(false, nc("reportIncomingCall", "roomName", " "));
        assertEquals(2, IncomingCallManager.connections.size());
        CallConnection c1 = (CallConnection) IncomingCallManager.connections.get("r1");
        assertEquals(Connection.STATE_RINGING, c1.getState());
        assertEquals("Ann", c1.getCallerDisplayName());
        assertEquals("Incoming call", ((CallConnection) IncomingCallManager.connections.get("r2")).callerName);
    }

    @Test
    public void endCallAndSetCallActiveActOnTheirRoomOnly() {
        nc("reportIncomingCall", "roomName", "r1");
        nc("reportIncomingCall", "roomName", "r2");
        Connection c1 = IncomingCallManager.connections.get("r1");
        // An empty room name is ignored, so only r2 becomes active.
        nc("setCallActive", "roomName", "r2");
        nc("setCallActive", "roomName", "");
        assertEquals(Connection.STATE_ACTIVE, IncomingCallManager.connections.get("r2").getState());
        nc("endCall", "roomName", "r1");
        // endCall without a room changes nothing, so r2 survives while r1 is disconnected and
        // removed.
        nc("endCall");
        assertEquals(Connection.STATE_DISCONNECTED, c1.getState());
        assertFalse(IncomingCallManager.connections.containsKey("r1"));
        assertTrue(IncomingCallManager.connections.containsKey("r2"));
    }

    @Test
    public void dismissIncomingUiClosesOnlyThatRoomsScreen() {
        // The incoming-call screen for r1 must stay open when dismissal names another room or no
        // room.
        IncomingCallActivity ui = Robolectric.buildActivity(IncomingCallActivity.class,
                new Intent().putExtra("room_name", "r1")).setup().get();
        assertTrue(ui.isRunning);
        nc("dismissIncomingUi", "roomName", "r2");
        nc("dismissIncomingUi");
        assertFalse(ui.isFinishing());
        nc("dismissIncomingUi", "roomName", "r1");
        assertTrue(ui.isFinishing());
    }

    @Test
    public void setCallPipEligibleKeepsAutoEnterForACameraCall() {
        nc("setCallPipEligible", "eligible", true);
        assertTrue(activity.getPipAutoEnter());
        // During a camera call, marking the call ineligible keeps PiP auto-enter on.
        activity.setCameraCall(true);
        nc("setCallPipEligible", "eligible", false);
        assertTrue(activity.getPipAutoEnter());
    }

    @Test
    public void vibrationStartsPerRoomAndStopsOnlyForThatRoom() {
        // An empty room starts nothing. A second room takes over currentRoom, so stopping r1
        // leaves the vibration running until r2 is stopped.
        nc("startIncomingVibration", "roomName", "");
        assertFalse(vibrating());
        nc("startIncomingVibration", "roomName", "r1");
        assertTrue(vibrating());
        nc("startIncomingVibration", "roomName", "r2");
        assertEquals("r2", VibrationManager.currentRoom);
        assertTrue(vibrating());
        nc("stopIncomingRinging", "roomName", "r1");
        assertTrue(vibrating());
        nc("stopIncomingRinging", "roomName", "r2");
        assertFalse(vibrating());
        assertNull(VibrationManager.currentRoom);
    }

    @Test
    public void pendingActionIsPeekedUntilCleared() {
        assertNull(nc("peekPendingAction"));
        // Only the latest staged action is kept, so r2's decline replaces r1's answer; peeking
        // does not remove it, and only clearPendingAction does.
        NativeCallActions.stageAction(activity, "answer", "r1");
        NativeCallActions.stageAction(activity, "decline", "r2");
        Map<?, ?> m = (Map<?, ?>) nc("peekPendingAction");
        assertEquals("decline", m.get("action"));
        assertEquals("r2", m.get("roomName"));
        assertEquals(m, nc("peekPendingAction"));
        nc("clearPendingAction");
        assertNull(nc("peekPendingAction"));
    }
}
