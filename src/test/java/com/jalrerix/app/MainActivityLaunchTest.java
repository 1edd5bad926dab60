/*
 * Launches MainActivity and checks what startup wires up and what teardown removes: the Dart
 * channels, the native ad factory, the shared engine holder and the current-instance reference. It
 * also checks that the render mode follows a Flutter shared preference.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;
import app.platform.bridge.*;
import io.flutter.embedding.android.RenderMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest extends MainActivityTestBase {
	@Test
	public void launchRegistersChannels() {
		// The startup flag is process-wide, so it is cleared before the launch in this test.
		MainActivity.Companion.getStartupFlag().set(false);
		launch(null);
		// Each channel name is passed as the assertion message, so a failure names the missing
		// channel.
		for (String c : new String[] {"outbox_wake", "call_foreground", "focus_status", "android_native_calls",
				"network", "device_id", "recording_foreground", "upload_foreground", "stickers", "contacts"})
			assertNotNull(c, dart.handler("com.jalrerix.app/" + c));
		GoogleMobileAdsPlugin ads = (GoogleMobileAdsPlugin) activity.getFlutterEngine().getPlugins().get(GoogleMobileAdsPlugin.class);
		assertTrue(ads.nativeAdFactories.get("storyFrame") instanceof StoryFrameAdFactory);
		assertSame(activity.getFlutterEngine(), EngineCacheHolder.instance.getEngine());
		assertNotNull(MainActivity.Companion.getCurrentInstance());
		// The surface hang guard is only enabled after a delay, so the main looper runs 500 ms
		// first.
		idle(500);
		assertTrue(SurfaceHangGuard.INSTANCE.getEnabled().get());
	}

	@Test
	public void cleanUpDropsAdFactory() {
		launch(null);
		GoogleMobileAdsPlugin ads = (GoogleMobileAdsPlugin) activity.getFlutterEngine().getPlugins().get(GoogleMobileAdsPlugin.class);
		// The full pause, stop, destroy sequence is needed for cleanup to run.
		controller.pause().stop().destroy();
		assertFalse(ads.nativeAdFactories.containsKey("storyFrame"));
		assertNull(dart.handler("com.jalrerix.app/call_foreground"));
		assertNull(MainActivity.Companion.getCurrentInstance());
	}

	@Test
	public void renderMode() {
		launch(null);
		assertEquals(RenderMode.surface, activity.getRenderMode());
		// Flutter's shared preferences store keys with the "flutter." prefix; the mode is read
		// again on each call, so the commit is seen at once.
		activity.getSharedPreferences("FlutterSharedPreferences", 0).edit()
				.putBoolean("flutter.android_render_mode_texture", true).commit();
		assertEquals(RenderMode.texture, activity.getRenderMode());
	}
}
