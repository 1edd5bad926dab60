/*
 * Checks the recording and upload foreground services as driven from Dart through MainActivity's
 * channels. A channel call starts or stops the service intent, and the test then builds the
 * service from that intent, because Robolectric records started services without running them.
 * Recording needs runtime permissions: without them the intent is parked on the activity and a
 * permission request goes out, and the service stops itself if started anyway. Upload updates
 * arrive as a second start with an update action that re-posts the existing notification.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServicesTest extends MainActivityTestBase {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        // Launching MainActivity registers the channels that call() sends to.
        launch(null);
    }

    private static String title(Notification n) { return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(); }

    @Test
    public void recordingWithPermissionRunsInForegroundAsMicrophone() {
        // Both permissions are granted up front so that the channel call starts the service
        // directly instead of parking it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
        assertTrue(call("recording_foreground", "startRecordingService", "title", "Memo").done);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VoiceRecordForegroundService.class.getName(), started.getComponent().getClassName());
        // The service is built from the recorded intent so that it sees the title extra from the
        // channel call.
        ServiceController<VoiceRecordForegroundService> s = Robolectric.buildService(VoiceRecordForegroundService.class, started).create().startCommand(0, 1);
        assertEquals(9877, shadowOf(s.get()).getLastForegroundNotificationId());
        Notification n = shadowOf(s.get()).getLastForegroundNotification();
        assertEquals("voice_record_foreground_channel", n.getChannelId());
        assertEquals("Memo", title(n));
    }

    @Test
    public void recordingWithoutPermissionIsParkedAndServiceRefuses() {
        // With no permissions the intent is kept on the activity until the permission result
        // arrives.
        call("recording_foreground", "startRecordingService");
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(activity.getPendingRecordingServiceIntent());
        // A result with this request code is what later starts the parked recording intent.
        assertEquals(2026, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Started without permission, the service stops itself before it ever goes to the
        // foreground.
        ServiceController<VoiceRecordForegroundService> s = Robolectric.buildService(VoiceRecordForegroundService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(s.get()).isStoppedBySelf());
        assertNull(shadowOf(s.get()).getLastForegroundNotification());
    }

    @Test
    public void stopRecordingCancelsItsNotificationAndStopsService() {
        // The test posts a notification under the recording id itself, so the stop call has
        // something to cancel.
        nm.notify(9877, new Notification.Builder(app, "x").setSmallIcon(1).build());
        call("recording_foreground", "stopRecordingService");
        assertNull(shadowOf(nm).getNotification(9877));
        assertEquals(VoiceRecordForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void uploadStartsUpdatesAndStops() {
        call("upload_foreground", "startUploadService");
        ServiceController<UploadForegroundService> s = Robolectric.buildService(UploadForegroundService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(9878, shadowOf(s.get()).getLastForegroundNotificationId());
        Notification first = shadowOf(s.get()).getLastForegroundNotification();
        assertEquals("upload_foreground_channel", first.getChannelId());
        // With no title argument the upload notification uses the default title.
        assertEquals("Uploading", title(first));
        // The update arrives as a new start command carrying the update action and the new title
        // and text.
        call("upload_foreground", "updateUploadService", "title", "2 of 3", "text", "Photos");
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals("com.jalrerix.app.UPLOAD_FGS_UPDATE", update.getAction());
        s.withIntent(update).startCommand(0, 2);
        // The update does not call startForeground again; the new title appears only in the
        // notification manager under 9878.
        assertSame(first, shadowOf(s.get()).getLastForegroundNotification());
        assertEquals("2 of 3", title(shadowOf(nm).getNotification(9878)));
        call("upload_foreground", "stopUploadService");
        assertNull(shadowOf(nm).getNotification(9878));
        assertEquals(UploadForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
