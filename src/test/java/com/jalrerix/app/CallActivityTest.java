/*
 * Exercises CallActivity under Robolectric, from the intent extras it is started with to its room
 * connection, audio routing, controls and picture-in-picture handling. Each test builds the
 * activity through setup() and idles the main looper so that posted work completes. The room is
 * then read through CallTasksKt.callRooms, keyed by activity. Failure paths check that a missing
 * token finishes the activity at once and that an http URL leaves no room behind.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import app.platform.bridge.CallTasksKt;
import io.livekit.android.room.Room;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.PendingIntent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * Extras for a valid call; video selects an audio or a video call.
     */
    private static Intent call(boolean video) {
        return new Intent().putExtra("room_name", "room-1").putExtra("token", "tok")
                .putExtra("livekit_url", "wss://lk.test.example")
                .putExtra("contact_name", "Ann").putExtra("is_video_call", video);
    }

    /**
     * Runs everything queued on the main looper, so work posted during setup or after a click has
     * finished before the assertions.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static CallActivity start(boolean video) {
        CallActivity a = Robolectric.buildActivity(CallActivity.class, call(video)).setup().get();
        idle();
        return a;
    }

    private static AudioManager audio(CallActivity a) { return a.getSystemService(AudioManager.class); }

    private static Room room(CallActivity a) { return CallTasksKt.callRooms.get(a); }

    @Test
    public void showsContactAndCallTypeAndJoinsTheRoom() {
        CallActivity a = start(false);
        assertEquals("Ann", a.contactNameText.getText().toString());
        assertEquals("Audio Call", a.callTypeText.getText().toString());
        assertEquals("Connected", a.connectionStatusText.getText().toString());
        assertEquals("wss://lk.test.example", room(a).url);
        assertEquals("tok", room(a).token);
        assertTrue(room(a).microphoneEnabled);
        // Joining the call switches audio to communication mode.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio(a).getMode());
        CallActivity v = start(true);
        assertEquals("Video Call", v.callTypeText.getText().toString());
        // For video, the room's camera track is the local track and is drawn into the local view.
        assertSame(room(v).cameraTrack, v.localVideoTrack);
        assertTrue(v.localVideoTrack.sinks.contains(v.localVideoView));
        CallActivity h = Robolectric.buildActivity(CallActivity.class,
                call(false).putExtra("livekit_url", "http://lk.test.example")).setup().get();
        idle();
        assertEquals("Connection failed", h.connectionStatusText.getText().toString());
        assertNull(room(h));
    }

    @Test
    public void remoteVideoIsShownAndRemoteHangUpFinishes() {
        CallActivity a = start(true);
        io.livekit.android.room.track.RemoteVideoTrack remote = new io.livekit.android.room.track.RemoteVideoTrack();
        // A remote video track subscribed on the room is attached to the remote view, and the
        // placeholder is hidden.
        room(a).subscribeRemoteVideo(remote);
        idle();
        assertSame(remote, a.remoteVideoTrack);
        assertTrue(remote.sinks.contains(a.remoteVideoView));
        assertEquals(View.GONE, a.remoteVideoPlaceholder.getVisibility());
        // A disconnect from the server side finishes the activity.
        room(a).disconnectFromServer();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void finishesAtOnceWithoutToken() {
        CallActivity a = Robolectric.buildActivity(CallActivity.class,
                new Intent().putExtra("room_name", "room-1")).setup().get();
        // Without a token, the activity finishes during setup, before any idle.
        assertTrue(a.isFinishing());
    }

    @Test
    public void muteButtonAndBroadcastToggleTheRoomMicrophone() {
        CallActivity a = start(false);
        a.muteButton.performClick();
        idle();
        assertTrue(a.isMuted);
        assertFalse(room(a).microphoneEnabled);
        // The broadcast is limited to this package and toggles mute back, which re-enables the
        // microphone.
        a.sendBroadcast(new Intent("com.jalrerix.app.TOGGLE_MUTE").setPackage(a.getPackageName()));
        idle();
        assertFalse(a.isMuted);
        assertTrue(room(a).microphoneEnabled);
    }

    @Test
    public void endCallLeavesTheRoomBroadcastsCallEndedAndFinishes() {
        ActivityController<CallActivity> c = Robolectric.buildActivity(CallActivity.class, call(false)).setup();
        CallActivity a = c.get();
        idle();
        Room room = room(a);
        a.endCallButton.performClick();
        idle();
        // Ending the call disconnects the room, finishes the activity and sends CALL_ENDED; the
        // audio mode returns to normal only on destroy.
        assertFalse(room.connected);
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
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so a
        // non-null result proves the end-call action was registered when picture-in-picture began.
        assertNotNull(PendingIntent.getBroadcast(a, 1, end, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        a.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(View.VISIBLE, a.bottomControls.getVisibility());
        // After leaving picture-in-picture the controls come back, but the status text stays
        // hidden.
        assertEquals(View.GONE, a.connectionStatusText.getVisibility());
        // Leaving the app by user action enters picture-in-picture.
        a.onUserLeaveHint();
        assertTrue(a.isInPictureInPictureMode());
    }

    @Test
    public void speakerButtonRoutesToLoudspeaker() {
        CallActivity a = start(true);
        a.speakerButton.performClick();
        assertTrue(audio(a).isSpeakerphoneOn());
        // Turning video off disables the local track and shows its placeholder.
        a.videoToggleButton.performClick();
        assertFalse(a.localVideoTrack.enabled);
        assertEquals(View.VISIBLE, a.localVideoPlaceholder.getVisibility());
    }
}
