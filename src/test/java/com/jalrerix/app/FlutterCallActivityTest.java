/*
 * Starts FlutterCallActivity under Robolectric and checks its method channel with Dart, using the
 * fake messenger reached through the activity's engine. Intents become the initial route or a
 * newCallReceived call, and picture-in-picture changes, lock-screen flags and local broadcasts are
 * reported to Dart or acted on. Dart can in turn enter PiP, ask whether PiP is active, or close
 * the screen.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import java.util.Map;
import messaging.DartMessenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlutterCallActivityTest {
    /**
     * All calls from Dart in these tests go to this one channel.
     */
    private static final String CHANNEL = "com.jalrerix.app/flutter_call";

    private static FlutterCallActivity start(Intent intent) {
        return Robolectric.buildActivity(FlutterCallActivity.class, intent).setup().get();
    }

    /**
     * Reads the fake messenger from the engine's fields as they stand; it records every invocation
     * sent to Dart in order.
     */
    private static DartMessenger dart(FlutterCallActivity a) { return a.getFlutterEngine().b.T0; }

    private static DartMessenger.Invocation last(FlutterCallActivity a) { return dart(a).sent.get(dart(a).sent.size() - 1); }

    @Test
    public void routeDefaultsToAudioCall() {
        // With no route extra the engine starts on /audio-call; a route extra replaces it.
        assertEquals("/audio-call", start(new Intent()).getFlutterEngine().initialRoute);
        assertEquals("/video-call", start(new Intent().putExtra("route", "/video-call")).getFlutterEngine().initialRoute);
    }

    @Test
    public void newIntentSendsNewCallReceived() {
        FlutterCallActivity a = start(new Intent());
        // The new intent has no route or is_incoming extra, so the arguments must fall back to
        // "/audio-call" and false.
        a.onNewIntent(new Intent().putExtra("contact_name", "Bo").putExtra("is_video_call", true));
        DartMessenger.Invocation inv = last(a);
        assertEquals("newCallReceived", inv.call.method);
        Map<?, ?> args = (Map<?, ?>) inv.call.arguments;
        assertEquals("/audio-call", args.get("route"));
        assertEquals("Bo", args.get("contactName"));
        assertEquals(false, args.get("isIncoming"));
        assertEquals(true, args.get("isVideoCall"));
    }

    @Test
    public void pipChangeIsReportedAndPipCanBeEnteredFromDart() {
        FlutterCallActivity a = start(new Intent());
        // A null error code means the call replied with success.
        assertNull(dart(a).callFromDart(CHANNEL, "enterPipMode", null).errorCode);
        assertTrue(a.isInPictureInPictureMode());
        a.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals("onPictureInPictureModeChanged", last(a).call.method);
        assertEquals(true, ((Map<?, ?>) last(a).call.arguments).get("isInPip"));
        assertEquals(true, dart(a).callFromDart(CHANNEL, "isInPip", null).value);
        // Unknown method names must reply notImplemented, not an error.
        assertTrue(dart(a).callFromDart(CHANNEL, "other", null).notImplemented);
        dart(a).callFromDart(CHANNEL, "closeCallScreen", null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void finishingSendsActivityDestroyedAndClearsShowWhenLocked() {
        // An incoming call is what turns on showing over the lock screen, which destroy must undo.
        ActivityController<FlutterCallActivity> c = Robolectric.buildActivity(FlutterCallActivity.class,
                new Intent().putExtra("route", "/video-call").putExtra("is_incoming", true)).setup();
        FlutterCallActivity a = c.get();
        assertTrue(Shadows.shadowOf(a).getShowWhenLocked());
        // finish is called before destroy so that the destroy runs on a finishing activity.
        a.finish();
        c.destroy();
        assertEquals("activityDestroyed", last(a).call.method);
        assertFalse(Shadows.shadowOf(a).getShowWhenLocked());
    }

    @Test
    public void broadcastsForwardMuteAndFinishOnCallEnded() {
        FlutterCallActivity a = start(new Intent());
        a.sendBroadcast(new Intent("com.jalrerix.app.TOGGLE_MUTE").setPackage(a.getPackageName()));
        // Broadcasts are delivered on the main looper, so it must be idled before the effect can
        // be checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("toggleMute", last(a).call.method);
        a.sendBroadcast(new Intent("com.jalrerix.app.CALL_ENDED").setPackage(a.getPackageName()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
