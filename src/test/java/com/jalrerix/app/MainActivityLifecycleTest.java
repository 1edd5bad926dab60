/*
 * Runs MainActivity through its lifecycle and checks the process-wide state it touches: the call
 * session list, the request tracker, first-paint and renderer tracking, the hang guard and the
 * reporter. Call intents become pending actions and openCallScreen calls to Dart, which are
 * retried after a notImplemented reply. The other tests cover lock-screen call display, PiP
 * actions, finishing during a call, and permission results that start parked service intents.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;
import static app.platform.bridge.CallSessionManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Configuration;
import android.os.Bundle;
import app.platform.bridge.*;
import errors.BlankWindowError;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSystemClock;
import support.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLifecycleTest extends MainActivityTestBase {
	/**
	 * This is the application context, not the activity, so shared preferences and database paths
	 * outlive any single activity.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private Intent callIntent(String action, String room) {
		return new Intent(app, MainActivity.class).putExtra("native_call_action", action).putExtra("room_name", room);
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, 0);
	}

	/**
	 * Counts live activity instances through the tracker, which each create adds to and each
	 * destroy takes from.
	 */
	private static int live() {
		return ActiveRequestTracker.INSTANCE.getInstances().get();
	}

	@Test
	public void onCreate() throws Exception {
		// With the skia renderer, create marks a paint as pending in the renderer guard
		// preferences.
		RendererConfig.INSTANCE.setRenderer("skia");
		// The leading space and the region are both dropped, so " en-US" must end up as the
		// application locale "en".
		prefs("FlutterSharedPreferences").edit().putString("flutter.language", " en-US").commit();
		app.getDatabasePath("x").getParentFile().mkdirs();
		// An existing database file makes this a cold start with earlier data on disk.
		app.getDatabasePath("ancient_chat.db").createNewFile();
		int before = live();
		Bundle saved = new Bundle();
		// A saved container id of 7 does not match the activity's own, which is reported as a
		// metric.
		saved.putInt("ancient_chat_fragment_container_id", 7);
		var a = Robolectric.buildActivity(MainActivity.class).create(saved).get();
		assertEquals(before + 1, live());
		assertEquals("cold", FirstPaintTracker.INSTANCE.getEntry());
		assertTrue(prefs("ancient_chat_renderer_guard").getBoolean("skia_paint_pending", false));
		assertEquals("fragment_container_mismatch", Reporter.INSTANCE.getMetrics().get(0).getFirst());
		assertEquals("en", app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
		// 0xf0 is the adjust part of softInputMode; 0x10 there means adjust-resize.
		assertEquals(0x10, a.getWindow().getAttributes().softInputMode & 0xf0);
		a.onSaveInstanceState(saved);
		// Saving writes the activity's own container id over the 7 restored earlier.
		assertEquals(609893468, saved.getInt("ancient_chat_fragment_container_id"));
	}

	@Test
	public void answerIntent() {
		launch(callIntent("answer", "room1"));
		assertTrue(getActivities().contains(activity));
		// The answer deadline is 60 000 ms, so 60 s after the call start.
		assertEquals(activity.getCallStartedAtMs() + 60000, activity.getAnswerDeadlineMs());
		assertEquals("room1", IncomingCallManager.peekPendingAction(activity).get("roomName"));
		var open = sent("openCallScreen");
		assertEquals(Map.of("action", "answer", "roomName", "room1"), open.call.arguments);
		// The action extra is removed once it has been handled, so it is not handled twice.
		assertNull(activity.getIntent().getStringExtra("native_call_action"));
		// A notImplemented reply means Dart was not ready, so the activity sends openCallScreen
		// again, within 500 ms.
		open.callback.notImplemented();
		idle(500);
		assertNotSame(open, sent("openCallScreen"));
		// A new intent replaces the pending action left by the first.
		controller.newIntent(callIntent("decline", "room2"));
		assertEquals("decline", IncomingCallManager.peekPendingAction(activity).get("action"));
	}

	@Test
	public void plainAndShareIntents() {
		launch(new Intent(app, MainActivity.class).putExtra("open_call_screen", true));
		// The open-screen request is not sent during launch, only after a delay, and it is sent
		// with null arguments.
		assertNull(sent("openCallScreen"));
		idle(500);
		assertNull(sent("openCallScreen").call.arguments);
		Intent text = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hi");
		Intent bare = new Intent(Intent.ACTION_SEND_MULTIPLE);
		activity.normalizeShareMimeType(text);
		activity.normalizeShareMimeType(bare);
		assertEquals("text/plain", text.getType());
		assertEquals("*/*", bare.getType());
	}

	@Test
	public void syncCallScreen() {
		launch(null);
		// Marking the activity active only adds it to the session list while the keyguard is
		// locked; when locked it also asks Dart to hide the screen content.
		setActive(activity, true);
		assertFalse(getActivities().contains(activity));
		lock();
		setActive(activity, true);
		assertTrue(getActivities().contains(activity));
		assertEquals(Map.of("hidden", true), sent("setScreenContentHidden").call.arguments);
	}

	@Test
	public void cleanUpCallState() {
		launch(null);
		lock();
		setActive(activity, true);
		activity.setInCall(true);
		// Nine seconds pass in the call before cleanup runs.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
		activity.cleanUpCallState();
		assertFalse(getActivities().contains(activity));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(shadowOf(activity).getNextStoppedService().getComponent().getClassName().endsWith("CallForegroundService"));
	}

	@Test
	public void pipActions() {
		launch(null);
		activity.setCurrentRoomName("r");
		Intent mute = new Intent(activity, OngoingCallActionReceiver.class).setAction("com.jalrerix.app.call.TOGGLE_MUTE");
		// The request code is the room's hash times ten plus two; "r".hashCode() is 114, giving
		// 1142, and FLAG_NO_CREATE returns null when no such intent exists.
		int code = "r".hashCode() * 10 + 2, flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
		activity.updatePipParams();
		// Outside a call, updating the PiP params creates no mute action.
		assertNull(PendingIntent.getBroadcast(activity, code, mute, flags));
		activity.setInCall(true);
		activity.updatePipParams();
		var pi = PendingIntent.getBroadcast(activity, code, mute, flags);
		assertEquals("r", shadowOf(pi).getSavedIntent().getStringExtra("room_name"));
	}

	@Test
	public void finishAndDestroy() {
		launch(null);
		activity.setInCall(true);
		// Finishing during a call moves the task to the back instead.
		activity.finish();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		activity.setInCall(false);
		activity.finish();
		activity.setInCall(true);
		int count = live();
		// Destroy takes this activity off the live count and clears the in-call flag.
		controller.pause().stop().destroy();
		assertEquals(count - 1, live());
		assertFalse(activity.getInCall());
	}

	@Test
	public void pauseStopResume() {
		RendererConfig.INSTANCE.setRenderer("skia");
		launch(null);
		var g = SurfaceHangGuard.INSTANCE;
		// Pausing moves the guard's generation on by one, so checks from before the pause can be
		// told apart.
		g.getEnabled().set(true);
		int gen = g.getGeneration().get();
		controller.pause();
		assertEquals(gen + 1, g.getGeneration().get());
		// Stopping 3 s after a skia launch that never painted reports the abandoned paint, records
		// a blank window error and clears the pending-paint preference.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		controller.stop();
		assertTrue(g.getResumeCheckPending().get());
		assertEquals("first_paint_abandoned_ms", Reporter.INSTANCE.getMetrics().get(0).getFirst());
		assertTrue(Reporter.INSTANCE.getErrors().get(0) instanceof BlankWindowError);
		assertFalse(prefs("ancient_chat_renderer_guard").getBoolean("skia_paint_pending", true));
		// Resuming after that arms the guard and records the entry as a reopen without paint.
		controller.start().resume();
		assertTrue(g.getArmed().get());
		assertEquals("reopen_unpainted", FirstPaintTracker.INSTANCE.getEntry());
	}

	@Test // the first-frame listener
	public void firstFrameAndAcceptUi() {
		launch(null);
		// The first frame ends first-paint tracking, so no entry is left.
		activity.getFlutterEngine().getRenderer().onFirstFrame();
		assertNull(FirstPaintTracker.INSTANCE.getEntry());
		var ui = Robolectric.buildActivity(IncomingCallActivity.class).setup().get();
		ui.isRunning = true;
		// On resume the activity finishes a running incoming-call screen, after a delay of no more
		// than 350 ms.
		controller.pause().resume();
		idle(350);
		assertTrue(ui.isFinishing());
	}

	@Test
	public void pipModeAndUserLeave() {
		launch(null);
		activity.onPictureInPictureModeChanged(true, new Configuration());
		assertEquals(Map.of("isInPip", true), sent("onPictureInPictureModeChanged").call.arguments);
		assertTrue(activity.getInPictureInPicture());
		activity.setInPictureInPicture(false);
		activity.setInCall(true);
		activity.setPipAutoEnter(true);
		// With PiP auto-enter on during a call, leaving the app enters PiP.
		controller.userLeaving();
		assertTrue(activity.isInPictureInPictureMode());
	}

	@Test // an empty result is a cancelled request
	public void permissionResult() {
		launch(null);
		activity.setPendingCallServiceIntent(new Intent(activity, CallForegroundService.class));
		// The pending call intent is dropped and nothing is started.
		activity.onRequestPermissionsResult(2025, new String[0], new int[0]);
		assertNull(activity.getPendingCallServiceIntent());
		assertNull(shadowOf(activity).getNextStartedService());
		activity.setPendingRecordingServiceIntent(new Intent(activity, VoiceRecordForegroundService.class));
		// A granted result for request code 2026 starts the parked recording intent.
		activity.onRequestPermissionsResult(2026, new String[] {"a"}, new int[] {0});
		assertTrue(shadowOf(activity).getNextStartedService().getComponent().getClassName().endsWith("VoiceRecordForegroundService"));
	}
}
