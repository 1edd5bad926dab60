package com.jalrerix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.LocaleManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import app.platform.bridge.ActiveRequestTracker;
import app.platform.bridge.CallSessionManager;
import app.platform.bridge.IncomingCallManager;
import app.platform.bridge.RendererConfig;
import app.platform.bridge.SurfaceHangGuard;
import errors.BlankWindowError;
import io.flutter.embedding.android.FlutterFragmentActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import messaging.DartMessenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import support.FirstPaintTracker;
import support.Reporter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLifecycleTest extends MainActivityTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private Intent callIntent(String action, String room) {
        return new Intent(app, MainActivity.class).putExtra("native_call_action", action).putExtra("room_name", room);
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test // J3, J28
    public void onCreateCountsWarmsAndDropsForeignSavedState() throws Exception {
        RendererConfig.INSTANCE.setRenderer("skia");
        prefs("FlutterSharedPreferences").edit().putString("flutter.language", " en-US").commit();
        File db = app.getDatabasePath("ancient_chat.db");
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), new byte[4096]);
        int before = ActiveRequestTracker.INSTANCE.getInstances().get();
        Bundle saved = new Bundle();
        saved.putInt("ancient_chat_fragment_container_id", 7);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create(saved).get();
        assertEquals(before + 1, ActiveRequestTracker.INSTANCE.getInstances().get());
        assertEquals("cold", FirstPaintTracker.INSTANCE.getEntry());
        assertTrue(prefs("ancient_chat_renderer_guard").getBoolean("skia_paint_pending", false));
        assertEquals("fragment_container_mismatch", Reporter.INSTANCE.getMetrics().get(0).getFirst());
        assertEquals("en", app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                a.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        Bundle out = new Bundle();
        a.onSaveInstanceState(out);
        assertEquals(FlutterFragmentActivity.FRAGMENT_CONTAINER_ID, out.getInt("ancient_chat_fragment_container_id"));
    }

    @Test // J6, J7, J9, J11, J23
    public void answerIntentStagesActivatesAndOpensCallScreen() {
        launch(callIntent("answer", "room1"));
        assertTrue(CallSessionManager.getActivities().contains(activity));
        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertEquals(activity.getCallStartedAtMs() + 60000, activity.getAnswerDeadlineMs());
        assertEquals("room1", IncomingCallManager.peekPendingAction(activity).get("roomName"));
        DartMessenger.Invocation open = sent("openCallScreen");
        assertEquals(Map.of("action", "answer", "roomName", "room1"), open.call.arguments);
        assertNull(activity.getIntent().getStringExtra("native_call_action"));
        open.callback.notImplemented();
        idle(500);
        assertNotSame(open, sent("openCallScreen"));
        controller.newIntent(callIntent("decline", "room2"));
        assertEquals("decline", IncomingCallManager.peekPendingAction(activity).get("action"));
    }

    @Test // J8, J9
    public void intentWithoutCallActionIsRoutedLater() {
        launch(new Intent(app, MainActivity.class).putExtra("open_call_screen", true));
        assertNull(sent("openCallScreen"));
        idle(500);
        assertNull(sent("openCallScreen").call.arguments);
    }

    @Test // J10
    public void shareWithoutTypeGetsOne() {
        launch(null);
        Intent text = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hi");
        Intent bare = new Intent(Intent.ACTION_SEND_MULTIPLE);
        Intent view = new Intent(Intent.ACTION_VIEW);
        for (Intent i : new Intent[] {text, bare, view}) activity.normalizeShareMimeType(i);
        assertEquals("text/plain", text.getType());
        assertEquals("*/*", bare.getType());
        assertNull(view.getType());
    }

    @Test // J12, J13, CallbackRunnable, ScreenContentUpdate
    public void sessionIsReleasedWhenUnlockedAndHiddenWhenLocked() {
        launch(null);
        CallSessionManager.setActive(activity, true);
        assertFalse(CallSessionManager.getActivities().contains(activity));
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        assertTrue(activity.isDeviceLocked());
        CallSessionManager.setActive(activity, true);
        assertTrue(CallSessionManager.getActivities().contains(activity));
        assertEquals(Map.of("hidden", true), sent("setScreenContentHidden").call.arguments);
    }

    @Test // J14
    public void cleanUpAfterEightSecondsReleasesSessionAndStopsService() {
        launch(null);
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        CallSessionManager.setActive(activity, true);
        activity.setInCall(true);
        activity.setCurrentRoomName("r");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        activity.cleanUpCallState();
        assertFalse(CallSessionManager.getActivities().contains(activity));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals("", activity.getCurrentRoomName());
        assertEquals(CallForegroundService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test // J15, J16
    public void pipActionsExistOnlyInCallWithRoom() {
        launch(null);
        activity.setCurrentRoomName("r");
        activity.updatePipParams();
        Intent mute = new Intent(activity, OngoingCallActionReceiver.class).setAction("com.jalrerix.app.call.TOGGLE_MUTE");
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        assertNull(PendingIntent.getBroadcast(activity, "r".hashCode() * 10 + 2, mute, flags));
        activity.setInCall(true);
        activity.updatePipParams();
        PendingIntent pi = PendingIntent.getBroadcast(activity, "r".hashCode() * 10 + 2, mute, flags);
        assertEquals("r", shadowOf(pi).getSavedIntent().getStringExtra("room_name"));
    }

    @Test // J17, J22
    public void finishInCallMovesBackAndFinishingDestroyCleansUp() {
        launch(null);
        activity.setInCall(true);
        activity.finish();
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity.setInCall(false);
        activity.finish();
        activity.setInCall(true);
        int count = ActiveRequestTracker.INSTANCE.getInstances().get();
        controller.pause().stop().destroy();
        assertEquals(count - 1, ActiveRequestTracker.INSTANCE.getInstances().get());
        assertFalse(activity.getInCall());
        assertNull(CallSessionManager.getOnStateChanged());
    }

    @Test // J24, J27, J29
    public void pauseStopResumeDriveFirstPaintAndSurfaceGuard() {
        RendererConfig.INSTANCE.setRenderer("skia");
        launch(null);
        SurfaceHangGuard g = SurfaceHangGuard.INSTANCE;
        g.getEnabled().set(true);
        int gen = g.getGeneration().get();
        controller.pause();
        assertEquals(gen + 1, g.getGeneration().get());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        controller.stop();
        assertTrue(g.getResumeCheckPending().get());
        assertEquals("first_paint_abandoned_ms", Reporter.INSTANCE.getMetrics().get(0).getFirst());
        assertTrue(Reporter.INSTANCE.getErrors().get(0) instanceof BlankWindowError);
        assertFalse(prefs("ancient_chat_renderer_guard").getBoolean("skia_paint_pending", true));
        controller.start().resume();
        assertTrue(g.getArmed().get());
        assertNotNull(g.getHandler());
        assertEquals("reopen_unpainted", FirstPaintTracker.INSTANCE.getEntry());
    }

    @Test // J4 (first-frame listener), J27
    public void firstFrameClosesMeasurementAndResumeClosesAcceptUi() {
        launch(null);
        activity.getFlutterEngine().getRenderer().onFirstFrame();
        assertNull(FirstPaintTracker.INSTANCE.getEntry());
        assertTrue(FirstPaintTracker.INSTANCE.getRecreated());
        IncomingCallActivity ui = Robolectric.buildActivity(IncomingCallActivity.class).setup().get();
        ui.isRunning = true;
        controller.pause().resume();
        idle(350);
        assertTrue(ui.isFinishing());
    }

    @Test // J25, J30
    public void pipModeIsToldToDartAndUserLeaveEntersPip() {
        launch(null);
        activity.onPictureInPictureModeChanged(true, new Configuration());
        assertTrue(activity.getInPictureInPicture());
        assertEquals(Map.of("isInPip", true), sent("onPictureInPictureModeChanged").call.arguments);
        activity.setInPictureInPicture(false);
        activity.setInCall(true);
        activity.setPipAutoEnter(true);
        controller.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test // J26 (an empty result is a cancelled request)
    public void permissionResultStartsParkedServiceOnlyWhenGranted() {
        launch(null);
        activity.setPendingCallServiceIntent(new Intent(activity, CallForegroundService.class));
        activity.onRequestPermissionsResult(2025, new String[0], new int[0]);
        assertNull(activity.getPendingCallServiceIntent());
        assertNull(shadowOf(activity).getNextStartedService());
        activity.setPendingRecordingServiceIntent(new Intent(activity, VoiceRecordForegroundService.class));
        activity.onRequestPermissionsResult(2026, new String[] {"a"}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(VoiceRecordForegroundService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
