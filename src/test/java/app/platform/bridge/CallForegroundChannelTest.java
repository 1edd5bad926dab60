/*
 * Drives the call_foreground channel of the launched main activity through
 * MainActivityTestBase.call and checks each method's reply and its effects on the activity, its
 * intent, preferences and services. cf asserts that the reply is already done, so every method
 * here must answer synchronously. The shadow activity exposes started activities and services,
 * requested permissions and task state.
 */
package app.platform.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.jalrerix.app.*;
import java.util.*;
import messaging.DartMessenger.Reply;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CallForegroundChannelTest extends MainActivityTestBase {
	private ShadowActivity shadow;

	@Before
	public void start() {
		launch(null);
		shadow = shadowOf(activity);
	}

	/**
	 * The method name is the assertion message, so a reply that never completes points at the
	 * method that left it open.
	 */
	private Reply cf(String method, Object... kv) {
		Reply r = call("call_foreground", method, kv);
		assertTrue(method, r.done);
		return r;
	}

	@Test
	public void plainReplies() {
		assertNull(cf("moveTaskToBack").value);
		assertTrue(shadow.isTaskMovedToBack());
		assertNull(cf("launchFlutterCall").value);
		assertNull(cf("applyAppLocale").value);
		// Unknown method names fall through to notImplemented.
		assertTrue(cf("nope").notImplemented);
	}

	@Test
	public void lostShareInfoIsReadOnce() {
		// Stores an action in the preferences file the handler reads. The first read returns it
		// with a type key, and the second read returns null because the first one cleared it.
		activity.getSharedPreferences("ancient_chat_surface_watchdog", 0).edit().putString("lost_share_action", "a").commit();
		var info = (Map<?, ?>) cf("getAndClearLostShareInfo").value;
		assertTrue("a".equals(info.get("action")) && info.containsKey("type"));
		assertNull(cf("getAndClearLostShareInfo").value);
	}

	@Test
	public void finishShareActivity() {
		// The blank json is ignored and the first payload stays pending; getPendingShareNavigation
		// hands it out once and then returns null.
		cf("finishShareActivity", "json", "{1}");
		cf("finishShareActivity", "json", " ");
		assertEquals("{1}", cf("getPendingShareNavigation").value);
		assertNull(cf("getPendingShareNavigation").value);
		// Finishing restarts the main activity with the clear-top, single-top and new-task flags
		// and finishes the current activity.
		Intent i = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void getIntentExtra() {
		// A missing key fails with INVALID_ARGUMENT. A present boolean extra is returned as true,
		// and the second read gives false.
		assertEquals("INVALID_ARGUMENT", cf("getIntentExtra").errorCode);
		activity.getIntent().putExtra("k", true);
		assertEquals(true, cf("getIntentExtra", "key", "k").value);
		assertEquals(false, cf("getIntentExtra", "key", "k").value);
	}

	@Test
	public void keyguardAndWakeWindow() {
		assertNull(cf("requestDismissKeyguard").value);
		// After lock(), isKeyguardLocked stays false until the wake window is enabled.
		lock();
		assertEquals(false, cf("isKeyguardLocked").value);
		cf("setIncomingCallWakeWindow", "enable", true);
		assertEquals(true, cf("isKeyguardLocked").value);
		// During a call, a call without enable keeps the activity tracked; outside a call, enable
		// false removes it.
		activity.setInCall(true);
		cf("setIncomingCallWakeWindow");
		assertTrue(ActivityTracker.getActivities().contains(activity));
		activity.setInCall(false);
		cf("setIncomingCallWakeWindow", "enable", false);
		assertFalse(ActivityTracker.getActivities().contains(activity));
	}

	@Test
	public void callActiveFlagAndStop() {
		cf("setCallActive", "active", true);
		assertTrue(activity.getInCall());
		// When active is omitted, the in-call flag is cleared.
		cf("setCallActive");
		assertFalse(activity.getInCall());
		activity.setInCall(true);
		// stopCallService clears the in-call flag and stops the foreground call service.
		assertNull(cf("stopCallService").value);
		assertFalse(activity.getInCall());
		assertEquals(CallForegroundService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void launchCall() {
		// A missing token fails with INVALID_ARGUMENT. With both arguments, the call activity
		// starts as a new task carrying the server URL and video flag.
		assertEquals("INVALID_ARGUMENT", cf("launchCall", "roomName", "r").errorCode);
		cf("launchCall", "roomName", "r", "token", "t", "isVideoCall", true);
		Intent i = shadow.getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("wss://livekit.example", i.getStringExtra("livekit_url"));
		assertTrue(i.getBooleanExtra("is_video_call", false));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
	}

	@Test
	public void startCallService() {
		cf("startCallService", "roomName", "r", "useCamera", true);
		assertTrue(activity.getInCall() && activity.getPipAutoEnter());
		assertEquals("r", activity.getCurrentRoomName());
		// Without audio permissions the service is not started; because useCamera is true, the
		// permission request includes the camera.
		assertEquals(2025, shadow.getLastRequestedPermission().requestCode);
		assertTrue(List.of(shadow.getLastRequestedPermission().requestedPermissions).contains("android.permission.CAMERA"));
		assertFalse(activity.getPendingCallServiceIntent().hasExtra("extra_is_connected"));
		assertNull(shadow.getNextStartedService());
		shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
				"android.permission.FOREGROUND_SERVICE_MICROPHONE");
		// Once record-audio and foreground-microphone permissions are granted, the service starts
		// with the title and the connected extra.
		cf("startCallService", "isConnected", true);
		Intent svc = shadow.getNextStartedService();
		assertEquals("In call", svc.getStringExtra("extra_title"));
		assertTrue(svc.getBooleanExtra("extra_is_connected", false));
	}

	@Test
	public void updateCallControls() {
		activity.setCurrentRoomName("r");
		// A blank room name falls back to the activity's current room. A null isConnected still
		// adds the extra on the second call, and the mute state stays on the activity.
		cf("updateCallControls", "roomName", " ", "isMuted", true);
		Intent first = shadow.getNextStartedService();
		assertEquals("r", first.getStringExtra("extra_room_name"));
		assertTrue(first.getBooleanExtra("extra_is_muted", false));
		assertFalse(first.hasExtra("extra_is_connected"));
		cf("updateCallControls", "isConnected", null);
		assertTrue(shadow.getNextStartedService().hasExtra("extra_is_connected"));
		assertTrue(activity.getMuted());
	}

	@Test
	public void endCallFromFlutter() {
		cf("endCallFromFlutter");
		// Ending from Flutter sends the call-ended broadcast.
		assertEquals("com.jalrerix.app.CALL_ENDED", shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
