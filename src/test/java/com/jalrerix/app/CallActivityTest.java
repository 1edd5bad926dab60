package com.jalrerix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.PendingIntent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private static Intent call(boolean video) {
        return new Intent().putExtra("room_name", "room-1").putExtra("token", "tok")
                .putExtra("contact_name", "Ann").putExtra("is_video_call", video);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static CallActivity start(boolean video) {
        CallActivity a = Robolectric.buildActivity(CallActivity.class, call(video)).setup().get();
        idle();
        return a;
    }

    private static AudioManager audio(CallActivity a) { return a.getSystemService(AudioManager.class); }

    @Test
    public void showsContactAndCallTypeAndConnects() {
        CallActivity a = start(false);
        assertEquals("Ann", a.contactNameText.getText().toString());
        assertEquals("Audio Call", a.callTypeText.getText().toString());
        assertEquals("Connected", a.connectionStatusText.getText().toString());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio(a).getMode());
        CallActivity v = start(true);
        assertEquals("Video Call", v.callTypeText.getText().toString());
        assertTrue(v.localVideoTrack.sinks.contains(v.localVideoView));
    }

    @Test
    public void finishesAtOnceWithoutToken() {
        CallActivity a = Robolectric.buildActivity(CallActivity.class,
                new Intent().putExtra("room_name", "room-1")).setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void muteButtonAndBroadcastToggleMicrophone() {
        CallActivity a = start(false);
        a.muteButton.performClick();
        idle();
        assertTrue(a.isMuted);
        assertTrue(audio(a).isMicrophoneMute());
        a.sendBroadcast(new Intent("com.jalrerix.app.TOGGLE_MUTE").setPackage(a.getPackageName()));
        idle();
        assertFalse(a.isMuted);
        assertFalse(audio(a).isMicrophoneMute());
    }

    @Test
    public void endCallBroadcastsCallEndedAndFinishes() {
        ActivityController<CallActivity> c = Robolectric.buildActivity(CallActivity.class, call(false)).setup();
        CallActivity a = c.get();
        idle();
        a.endCallButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals("com.jalrerix.app.CALL_ENDED", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        c.destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio(a).getMode());
    }

    @Test
    public void pipHidesControlsAndOffersMuteAndEndActions() {
        CallActivity a = start(false);
        a.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals(View.GONE, a.bottomControls.getVisibility());
        assertEquals(View.GONE, a.connectionStatusText.getVisibility());
        Intent end = new Intent("com.jalrerix.app.END_CALL").setPackage(a.getPackageName());
        assertNotNull(PendingIntent.getBroadcast(a, 1, end, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        a.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(View.VISIBLE, a.bottomControls.getVisibility());
        assertEquals(View.GONE, a.connectionStatusText.getVisibility());
        a.onUserLeaveHint();
        assertTrue(a.isInPictureInPictureMode());
    }

    @Test
    public void speakerButtonRoutesToLoudspeaker() {
        CallActivity a = start(true);
        a.speakerButton.performClick();
        assertTrue(audio(a).isSpeakerphoneOn());
        a.videoToggleButton.performClick();
        assertFalse(a.localVideoTrack.enabled);
        assertEquals(View.VISIBLE, a.localVideoPlaceholder.getVisibility());
    }
}
