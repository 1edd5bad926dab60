package app.platform.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.jalrerix.app.CallActivity;
import com.jalrerix.app.CallForegroundService;
import com.jalrerix.app.MainActivity;
import com.jalrerix.app.MainActivityTestBase;
import java.util.Map;
import messaging.DartMessenger.Reply;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Dart's calls on com.jalrerix.app/call_foreground. */
@RunWith(RobolectricTestRunner.class)
public class CallForegroundChannelTest extends MainActivityTestBase {
    private ShadowActivity shadow;

    @Before
    public void start() {
        launch(null);
        shadow = shadowOf(activity);
    }

    private Reply cf(String method, Object... kv) {
        Reply r = call("call_foreground", method, kv);
        assertTrue(method, r.done);
        return r;
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test // J33, J41, J47, unknown method
    public void plainReplies() {
        assertNull(cf("moveTaskToBack").value);
        assertTrue(shadow.isTaskMovedToBack());
        assertNull(cf("launchFlutterCall").value);
        assertNull(cf("applyAppLocale").value);
        assertTrue(cf("nope").notImplemented);
    }

    @Test // J34, J36
    public void lostShareAndPendingShareAreReadOnce() {
        prefs("ancient_chat_surface_watchdog").edit().putString("lost_share_action", "a").commit();
        Map<String, Object> expected = new java.util.HashMap<>();
        expected.put("action", "a");
        expected.put("type", null);
        assertEquals(expected, cf("getAndClearLostShareInfo").value);
        assertNull(cf("getAndClearLostShareInfo").value);
        prefs("FlutterSharedPreferences").edit().putString("pending_share_chat_detail_json", "{}").commit();
        assertEquals("{}", cf("getPendingShareNavigation").value);
        assertNull(cf("getPendingShareNavigation").value);
    }

    @Test // J35
    public void finishShareActivityStoresJsonAndRelaunches() {
        cf("finishShareActivity", "json", "{\"a\":1}");
        cf("finishShareActivity", "json", " ");
        assertEquals("{\"a\":1}", prefs("FlutterSharedPreferences").getString("pending_share_chat_detail_json", null));
        Intent i = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test // J37
    public void getIntentExtraReportsTrueOnce() {
        assertEquals("INVALID_ARGUMENT", cf("getIntentExtra").errorCode);
        activity.getIntent().putExtra("k", true);
        assertEquals(true, cf("getIntentExtra", "key", "k").value);
        assertEquals(false, cf("getIntentExtra", "key", "k").value);
    }

    @Test // J38, J39, J48
    public void keyguardAndWakeWindow() {
        assertNull(cf("requestDismissKeyguard").value);
        shadowOf(activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        assertEquals(false, cf("isKeyguardLocked").value);
        cf("setIncomingCallWakeWindow", "enable", true);
        assertTrue(shadow.getTurnScreenOn());
        assertEquals(true, cf("isKeyguardLocked").value);
        activity.setInCall(true);
        cf("setIncomingCallWakeWindow");
        assertTrue(ActivityTracker.getActivities().contains(activity));
        activity.setInCall(false);
        cf("setIncomingCallWakeWindow", "enable", false);
        assertFalse(ActivityTracker.getActivities().contains(activity));
    }

    @Test // J40, J44
    public void callActiveFlagAndStop() {
        cf("setCallActive", "active", true);
        assertTrue(activity.getInCall());
        cf("setCallActive");
        assertFalse(activity.getInCall());
        activity.setInCall(true);
        assertNull(cf("stopCallService").value);
        assertFalse(activity.getInCall());
        assertEquals(CallForegroundService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
    }

    @Test // J42
    public void launchCallNeedsRoomAndToken() {
        assertEquals("INVALID_ARGUMENT", cf("launchCall", "roomName", "r").errorCode);
        assertNull(shadow.getNextStartedActivity());
        cf("launchCall", "roomName", "r", "token", "t", "isVideoCall", true);
        Intent i = shadow.getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("wss://livekit.example", i.getStringExtra("livekit_url"));
        assertEquals("Contact", i.getStringExtra("contact_name"));
        assertTrue(i.getBooleanExtra("is_video_call", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
    }

    @Test // J43
    public void startCallServiceAsksForMissingPermissionsThenStarts() {
        cf("startCallService", "roomName", "r", "useCamera", true, "avatar", "/a.png");
        assertTrue(activity.getInCall());
        assertTrue(activity.getPipAutoEnter());
        assertEquals("r", activity.getCurrentRoomName());
        assertEquals(2025, shadow.getLastRequestedPermission().requestCode);
        assertTrue(java.util.Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        assertFalse(activity.getPendingCallServiceIntent().hasExtra("extra_is_connected"));
        assertNull(shadow.getNextStartedService());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
        cf("startCallService", "roomName", "r", "isConnected", true);
        Intent svc = shadow.getNextStartedService();
        assertEquals("In call", svc.getStringExtra("extra_title"));
        assertTrue(svc.getBooleanExtra("extra_is_connected", false));
    }

    @Test // J45
    public void updateCallControlsKeepsRoomAndSendsConnectedOnlyWhenGiven() {
        activity.setCurrentRoomName("r");
        cf("updateCallControls", "roomName", " ", "isMuted", true);
        Intent first = shadow.getNextStartedService();
        assertEquals("r", first.getStringExtra("extra_room_name"));
        assertTrue(first.getBooleanExtra("extra_is_muted", false));
        assertFalse(first.hasExtra("extra_is_connected"));
        cf("updateCallControls", "isConnected", null);
        Intent second = shadow.getNextStartedService();
        assertTrue(second.hasExtra("extra_is_connected"));
        assertTrue(activity.getMuted());
    }

    @Test // J46
    public void endCallFromFlutterBroadcastsCallEnded() {
        cf("endCallFromFlutter");
        assertEquals("com.jalrerix.app.CALL_ENDED",
                shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
