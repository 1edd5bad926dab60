/*
 * Drives MetricsCollector through the player-metrics path of TaskDispatcher and checks the
 * platform media.metrics objects it emits. fire gives every event id that lacks a stamp the shared
 * stamp, then passes the ids as a flag set. The collector's executor callback records each emitted
 * event in events, and sent filters them by type. Tests change player state, pending formats or
 * errors between fire calls to reach each reporting branch.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.NotProvisionedException;
import android.media.metrics.*;
import android.net.ConnectivityManager;
import app.codec.DecoderInitException;
import app.datasource.*;
import app.drm.DrmSessionException;
import app.loading.LoadData;
import app.media.*;
import app.metrics.*;
import app.player.MetricsTask;
import app.player.PlayerImpl;
import app.source.PeriodKey;
import java.net.UnknownHostException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayerMetricsDispatchTest {
    List<Object> events = new ArrayList<>();
    EventDispatcher dispatcher = new EventDispatcher();
    PlayerImpl player = new PlayerImpl();
    PlaybackTimeline timeline = new PlaybackTimeline(5000, "a");
    EventStamp stamp = new EventStamp(timeline, new PeriodKey("a", 0));
    TrackFormat video = new TrackFormat("video/avc", null, 720, null);
    /**
     * Every task handed to the collector is a MetricsTask; its event is captured here instead of
     * being reported to the platform.
     */
    MetricsCollector collector = new MetricsCollector(RuntimeEnvironment.getApplication(), null, r -> events.add(((MetricsTask) r).event));

    void fire(int... ids) {
        // Keeps stamps a test has already put in place, such as the changed timeline, and fills in
        // only the missing ones.
        for (int id : ids) if (dispatcher.eventStamps.get(id) == null) dispatcher.eventStamps.put(id, stamp);
        new TaskDispatcher(0, dispatcher, player).updatePlayerMetrics(collector, new FlagSet(ids));
    }

    <T> List<T> sent(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object e : events) if (type.isInstance(e)) out.add(type.cast(e));
        return out;
    }

    @Test
    public void timelineChangeEndsSessions() {
        fire(0);
        // Moving event 0 to a different timeline ends the session on the 5000 ms timeline, whose
        // metrics report that duration; one session remains.
        dispatcher.eventStamps.put(0, new EventStamp(new PlaybackTimeline(0, "b"), new PeriodKey("b", 1)));
        fire(0);
        assertEquals(5000, sent(PlaybackMetrics.class).get(0).getMediaDurationMillis());
        assertEquals(1, collector.sessionTracker.sessions.size());
    }

    @Test
    public void releaseFinishesMetrics() {
        fire(0);
        // Event 1011 counts one audio underrun, and event 1028 sends the metrics and empties the
        // session tracker.
        fire(1011);
        fire(1028);
        assertEquals(1, sent(PlaybackMetrics.class).get(0).getAudioUnderrunCount());
        assertTrue(collector.sessionTracker.sessions.isEmpty());
    }

    @Test
    public void drmTypeFromSelectedTrack() {
        fire(0);
        // Only the second track is selected, and the reported DRM type 2 comes from its three
        // schemes rather than from the unselected ClearKey track.
        player.playbackInfo.trackSelectorResult = new PlayerImpl.SelectorResult(new TrackSelectionInfo(
                new TrackGroupInfo(2, new boolean[]{false, true}, new TrackFormat("video/avc", null, 720, new DrmData(DrmUuids.CLEARKEY_UUID)), new TrackFormat("video/avc", null, 1080,
                new DrmData(UUID.randomUUID(), DrmUuids.PLAYREADY_UUID, DrmUuids.WIDEVINE_UUID)))));
        fire(2);
        assertEquals(2, collector.metricsBuilder.build().getDrmType());
    }

    @Test
    public void loadedFormatIsReported() {
        fire(0);
        // A stamp with no period key and a type-3 load leave no pending text format.
        new TaskDispatcher(0, new EventStamp(timeline, null), new LoadData(3, video, 0)).updateState(collector);
        assertNull(collector.pendingTextFormat);
        // A format with unknown height still becomes the pending video format tied to the active
        // session, but the next fire sends no track change.
        new TaskDispatcher(0, stamp, new LoadData(2, new TrackFormat("video/avc", null, -1, null), 0)).updateState(collector);
        assertEquals(collector.activeSessionId, collector.pendingVideoFormat.sessionId);
        fire(1);
        assertTrue(sent(TrackChangeEvent.class).isEmpty());
        // After the 720-high format loads, firing emits one track change with reason 1.
        new TaskDispatcher(0, stamp, new LoadData(2, video, 0)).updateState(collector);
        fire(1);
        assertEquals(1, sent(TrackChangeEvent.class).get(0).getTrackChangeReason());
    }

    /**
     * Sets the shadowed active network to Wi-Fi, either connected or not.
     */
    void network(boolean up) {
        shadowOf(collector.context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, up, up));
    }

    @Test
    public void networkChangeReported() {
        network(true);
        fire(1);
        // The second fire sees the same network type, so only one NetworkEvent is sent.
        fire(1);
        assertEquals(1, sent(NetworkEvent.class).size());
        assertEquals(NetworkEvent.NETWORK_TYPE_WIFI, sent(NetworkEvent.class).get(0).getNetworkType());
    }

    @Test
    public void stateEvents() {
        // The ready state with playWhenReady reports playing; once an error is set, the state
        // reported next is failed.
        player.playbackInfo.playbackState = 3;
        player.playbackInfo.playWhenReady = true;
        fire(1);
        player.playbackInfo.playbackError = new PlaybackError(1000, new RuntimeException());
        fire(1);
        fire(10);
        List<PlaybackStateEvent> states = sent(PlaybackStateEvent.class);
        assertEquals(List.of(PlaybackStateEvent.STATE_PLAYING, PlaybackStateEvent.STATE_FAILED),
                List.of(states.get(0).getState(), states.get(1).getState()));
    }

    /**
     * Fires with a pending error, checks that it is consumed, and checks that it maps to the given
     * code and sub-code.
     */
    void code(int code, int sub, PlaybackError error) {
        collector.pendingError = error;
        events.clear();
        fire(1);
        assertNull(collector.pendingError);
        PlaybackErrorEvent e = sent(PlaybackErrorEvent.class).get(0);
        assertEquals(List.of(code, sub), List.of(e.getErrorCode(), e.getSubErrorCode()));
    }

    @Test
    public void errorCodes() {
        // An HTTP 404 response keeps 404 as the sub-code, the decoder exception yields sub-code
        // -5, and the network state chooses between codes 6 and 3 for the same HTTP I/O error.
        code(20, 0, new PlaybackError(1001, null));
        code(5, 404, new PlaybackError(2004, new BadResponseCodeException(404)));
        collector.ioErrorType = 4;
        code(10, 0, new PlaybackError(3001, new ParsingException(null)));
        code(24, 0, new PlaybackError(6000, new DrmSessionException(new NotProvisionedException("x"))));
        code(13, -5, new PlaybackError(4001, new DecoderInitException("codec_neg_5")));
        network(true);
        code(6, 0, new PlaybackError(2001, new HttpIoException(1, new UnknownHostException())));
        network(false);
        code(3, 0, new PlaybackError(2001, new HttpIoException(1, null)));
    }

    @Test
    public void missingCauseOrStampThrows() {
        collector.pendingError = new PlaybackError(1000, null);
        // A pending error with no cause, or an event id with no stamp, ends in
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> fire(1));
        assertThrows(NullPointerException.class, () -> new TaskDispatcher(0, new EventDispatcher(), player).updatePlayerMetrics(collector, new FlagSet(5)));
    }
}
