/*
 * Holds the launched activity, its controller and the fake Dart messenger for subclasses, and
 * resets process-wide singletons before each test. It also gives helpers to send channel calls as
 * Dart would, to find the last call sent to Dart, to lock the keyguard and to advance the main
 * looper.
 */
package com.jalrerix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.platform.bridge.*;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import messaging.DartMessenger;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import support.*;

/** Starts MainActivity and plays the Dart side of its channels. */
public abstract class MainActivityTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected DartMessenger dart;

	/**
	 * Robolectric runs every test in one JVM, so singletons would otherwise carry state between
	 * tests; the renderer goes back to impeller.
	 */
	@Before
	public void resetProcessState() {
		CallSessionManager.getActivities().clear();
		Reporter.INSTANCE.getMetrics().clear();
		Reporter.INSTANCE.getErrors().clear();
		FirstPaintTracker.INSTANCE.setRecreated(false);
		FirstPaintTracker.INSTANCE.setWarned(false);
		SurfaceHangGuard.INSTANCE.getEnabled().set(false);
		SurfaceHangGuard.INSTANCE.getResumeCheckPending().set(false);
		RendererConfig.INSTANCE.setRenderer("impeller");
	}

	protected void launch(Intent intent) {
		// A null intent means a plain launch from the launcher.
		if (intent == null) intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalrerix.app");
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		// Reads the fake messenger from the executor's field as it stands; tests use it both to
		// call and to inspect sent calls.
		dart = activity.getFlutterEngine().getDartExecutor().T0;
	}

	protected void lock() {
		shadowOf(activity.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
	}

	/** Dart calls channel.method with the arguments key1, value1, key2, value2 ... */
	protected DartMessenger.Reply call(String channel, String method, Object... kv) {
		Map<String, Object> args = new HashMap<>();
		// Arguments go in pairs with string keys; an odd count throws on the missing last value.
		for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
		return dart.callFromDart("com.jalrerix.app/" + channel, method, args);
	}

	/** The last call sent to Dart with this method. */
	protected DartMessenger.Invocation sent(String method) {
		DartMessenger.Invocation last = null;
		// The whole list is scanned, so the latest match wins; null means no such call was sent.
		for (DartMessenger.Invocation i : dart.sent) if (i.call.method.equals(method)) last = i;
		return last;
	}

	protected static void idle(long ms) {
		// Moves the fake clock on and runs posts that fall due, which runs delayed retries and
		// timers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
