/*
 * Runs MultiAdapter in channel roles under Robolectric: navigation and permission replies, plus
 * Scribe calls. The Scribe answers depend on whether a ScribePlugin has been built and on the
 * faked SDK level, which restoreSdk resets after each test.
 */
package app.bridge;

import static org.junit.Assert.*;

import ads.AdPresenter;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import org.robolectric.RuntimeEnvironment;
import io.flutter.plugin.common.MethodCall;
import messaging.DartMessenger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
	private final AdPresenter presenter = new AdPresenter(null);
	private final MultiAdapter scribe = new MultiAdapter(presenter, 0);

	@Test
	public void navigationChannelAnswersNull() {
		DartMessenger messenger = new DartMessenger();
		new MultiAdapter(messenger, 0);
		DartMessenger.Reply r = messenger.callFromDart("flutter/navigation", "pushRoute", "/");
		assertTrue(r.done && r.value == null);
	}

	@Test
	public void permissionListener() {
		DartMessenger.Reply denied = new DartMessenger.Reply(), granted = new DartMessenger.Reply();
		new MultiAdapter(denied, 0).A();
		new MultiAdapter(granted, 0).M(true);
		assertEquals("permissionRequestInProgress true", denied.errorCode + " " + granted.value);
	}

	@After
	public void restoreSdk() { ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel()); }

	/**
	 * Sends one method with null arguments and returns the reply, whose done, value, errorMessage
	 * and notImplemented fields the tests read.
	 */
	private DartMessenger.Reply call(MultiAdapter handler, String method) {
		DartMessenger.Reply r = new DartMessenger.Reply();
		handler.onMethodCall(new MethodCall(method, null), r);
		return r;
	}

	@Test
	public void scribeSilentWithoutPlugin() {
		// With no ScribePlugin built here, neither the scribe adapter nor one over a
		// VersionThreeTransform sends any reply, so done stays false.
		assertFalse(call(scribe, "Scribe.isFeatureAvailable").done);
		assertFalse(call(new MultiAdapter(new measurement.VersionThreeTransform(9), 23), "x").done);
	}

	@Test
	public void scribeByMethodAndApi() {
		var ctx = RuntimeEnvironment.getApplication();
		InputMethodManager imm = ctx.getSystemService(InputMethodManager.class);
		// Once a ScribePlugin exists over the same presenter, availability mirrors the
		// InputMethodManager, starting handwriting completes, and an unknown Scribe method reports
		// not implemented.
		new io.flutter.plugin.editing.ScribePlugin(new View(ctx), imm, presenter);
		assertEquals(imm.isStylusHandwritingAvailable(), call(scribe, "Scribe.isFeatureAvailable").value);
		assertTrue(call(scribe, "Scribe.startStylusHandwriting").done);
		assertTrue(call(scribe, "Scribe.other").notImplemented);
		// A faked SDK below a method's requirement turns its reply into an error naming the level:
		// 33 fails the API 34 check, and 32 fails the API 33 one.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
		assertEquals("Requires API level 34 or higher.", call(scribe, "Scribe.isStylusHandwritingAvailable").errorMessage);
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
		assertEquals("Requires API level 33 or higher.", call(scribe, "Scribe.startStylusHandwriting").errorMessage);
	}
}
