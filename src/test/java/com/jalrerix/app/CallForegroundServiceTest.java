/*
 * Drives one CallForegroundService through repeated start commands and checks the single
 * foreground notification it keeps rebuilding. Each start merges only the extras it carries into
 * state held by the service, so later starts keep the title, room and group flag, and the
 * connected time set by earlier ones. The tests also cover the notification channel, the leave and
 * open-screen intents, an avatar that arrives later, and the cleanup done on destroy.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Intent;
import android.graphics.Bitmap;
import app.platform.bridge.CallRegistry;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallForegroundServiceTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh service whose onCreate
     * has already run; every start in that test goes to this same instance.
     */
    private final ServiceController<CallForegroundService> c = Robolectric.buildService(CallForegroundService.class).create();

    /**
     * Every start must post under the same id, so repeated starts replace one notification rather
     * than adding new ones.
     */
    private Notification start(Intent i) {
        c.withIntent(i).startCommand(0, 1);
        assertEquals(9876, shadowOf(c.get()).getLastForegroundNotificationId());
        return shadowOf(c.get()).getLastForegroundNotification();
    }

    @Test
    public void secondStartKeepsTitleAndPostsLeaveAction() {
        start(new Intent().putExtra("extra_title", "Ann").putExtra("extra_room_name", "r1").putExtra("extra_is_group", true));
        // This start carries only text, so the title must survive from the first start as the
        // service's "title" field.
        Notification n = start(new Intent().putExtra("extra_text", "Ringing"));
        assertNotNull(c.get().getSystemService(NotificationManager.class).getNotificationChannel("call_foreground_channel_v2"));
        assertEquals("call_foreground_channel_v2", n.getChannelId());
        assertEquals("Ann", ReflectionHelpers.getField(c.get(), "title"));
        assertEquals("Ringing", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The hang-up intent is built from the first start's room and group extras, which shows
        // that they persist across a start that omits them.
        Intent leave = shadowOf((PendingIntent) n.extras.getParcelable(Notification.EXTRA_HANG_UP_INTENT)).getSavedIntent();
        assertEquals("com.jalrerix.app.call.LEAVE", leave.getAction());
        assertEquals("r1", leave.getStringExtra("room_name"));
        assertTrue(leave.getBooleanExtra("extra_is_group", false));
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getBooleanExtra("open_call_screen", false));
    }

    @Test
    public void chronometerStartsOnFirstConnectedStartOnly() {
        // A blank title (a single space) counts as missing and falls back to the string resource;
        // not connected means no chronometer.
        assertFalse(start(new Intent().putExtra("extra_title", " ").putExtra("extra_is_connected", false)).extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER));
        assertEquals(c.get().getString(R.string.call_foreground_title), ReflectionHelpers.getField(c.get(), "title"));
        // The clock moves 5 s before each connected start, so a reset start time would show: the
        // first connected start is at 5 s and the repeat at 10 s, but both must report the 5 s
        // "when".
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
        Notification first = start(new Intent().putExtra("extra_is_connected", true));
        assertTrue(first.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER));
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
        Notification again = start(new Intent().putExtra("extra_is_connected", true));
        // An intent with no connected extra keeps the connected state and its start time.
        Notification noExtra = start(new Intent());
        assertEquals(first.when, again.when);
        assertEquals(first.when, noExtra.when);
        assertTrue(noExtra.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER));
    }

    /**
     * The typed getParcelable needs API 33 or later.
     */
    private static Person person(Notification n) { return n.extras.getParcelable(Notification.EXTRA_CALL_PERSON, Person.class); }

    @Test
    public void avatarIsLoadedAndReposted() throws Exception {
        File f = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The registry maps room r9 to the avatar file, which the service looks up from the room
        // name.
        CallRegistry.register("r9", f.getPath());
        start(new Intent().putExtra("extra_room_name", "r9"));
        NotificationManager nm = c.get().getSystemService(NotificationManager.class);
        // The icon is added to the notification after the start returns, so the test polls for up
        // to 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && person(shadowOf(nm).getNotification(9876)).getIcon() == null; i++) Thread.sleep(10);
        assertNotNull(person(shadowOf(nm).getNotification(9876)).getIcon());
    }

    @Test
    public void destroyRemovesTheForegroundNotification() {
        start(new Intent());
        c.destroy();
        // Destroy must both leave the foreground state and remove the notification.
        assertTrue(shadowOf(c.get()).isForegroundStopped());
        assertTrue(shadowOf(c.get()).getNotificationShouldRemoved());
    }
}
