package com.jalrerix.app;

import static org.junit.Assert.*;

import Ka.a0_2;
import android.content.Context;
import app.platform.bridge.StoryFrameAdFactory;
import app.platform.bridge.SurfaceHangGuard;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest extends MainActivityTestBase {
    private static final String[] CHANNELS = {"outbox_wake", "call_foreground", "focus_status", "android_native_calls",
            "network", "device_id", "recording_foreground", "upload_foreground", "stickers", "contacts"};

    @Test // J1, J4
    public void launcherStartsMainActivityAndRegistersChannels() {
        MainActivity.Companion.getStartupFlag().set(false);
        launch(null);
        for (String c : CHANNELS) assertNotNull(c, dart.handler("com.jalrerix.app/" + c));
        FlutterEngine engine = activity.getFlutterEngine();
        a0_2 ads = (a0_2) engine.getPlugins().get(a0_2.class);
        assertTrue(ads.U0.get("storyFrame") instanceof StoryFrameAdFactory);
        assertSame(engine, EngineCacheHolder.instance.getEngine());
        assertNotNull(MainActivity.Companion.getCurrentInstance());
        assertNotNull(activity.getInterruptionFilterReceiver());
        assertNotNull(activity.getUserPresentReceiver());
        assertTrue(dart.callFromDart("com.jalrerix.app/nope", "x", null).notImplemented);
        idle(500);
        assertTrue(SurfaceHangGuard.INSTANCE.getEnabled().get());
    }

    @Test // J5
    public void engineCleanUpRemovesStoryFrameFactory() {
        launch(null);
        a0_2 ads = (a0_2) activity.getFlutterEngine().getPlugins().get(a0_2.class);
        controller.pause().stop().destroy();
        assertFalse(ads.U0.containsKey("storyFrame"));
        assertNull(dart.handler("com.jalrerix.app/call_foreground"));
        assertNull(MainActivity.Companion.getCurrentInstance());
    }

    @Test // J2
    public void renderModeFollowsTexturePreference() {
        launch(null);
        assertEquals(RenderMode.surface, activity.getRenderMode());
        activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("flutter.android_render_mode_texture", true).commit();
        assertEquals(RenderMode.texture, activity.getRenderMode());
    }
}
