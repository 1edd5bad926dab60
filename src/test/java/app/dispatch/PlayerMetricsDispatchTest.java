package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.NotProvisionedException;
import android.media.metrics.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.codec.DecoderInitException;
import app.datasource.BadResponseCodeException;
import app.datasource.HttpIoException;
import app.drm.DrmSessionException;
import app.loading.LoadData;
import app.media.*;
import app.metrics.*;
import app.player.MetricsTask;
import app.player.PlayerImpl;
import app.player.RendererAwareError;
import app.source.PeriodKey;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayerMetricsDispatchTest {
    final List<Runnable> sent = new ArrayList<>();
    final EventDispatcher dispatcher = new EventDispatcher();
    final PlayerImpl player = new PlayerImpl();
    final PlaybackTimeline timeline = new PlaybackTimeline(5000, "a");
    final EventStamp stamp = new EventStamp(timeline, new PeriodKey("a", 0));
    final TrackFormat video = new TrackFormat("video/avc", null, 720, null);
    MetricsCollector collector;

    @Before
    public void setUp() {
        collector = new MetricsCollector(RuntimeEnvironment.getApplication(), null, sent::add);
    }

    void fire(int... ids) {
        for (int id : ids) if (dispatcher.eventStamps.get(id) == null) dispatcher.eventStamps.put(id, stamp);
        new TaskDispatcher(0, dispatcher, player).updatePlayerMetrics(collector, new FlagSet(ids));
    }

    <T> List<T> sent(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Runnable r : sent) if (type.isInstance(((MetricsTask) r).event)) out.add(type.cast(((MetricsTask) r).event));
        return out;
    }

    @Test
    public void loadDataGoesToThePendingSlotOfItsTrackType() {
        new TaskDispatcher(0, stamp, new LoadData(2, video, 3)).updateState(collector);
        assertEquals(video, collector.pendingVideoFormat.format);
        assertEquals(collector.sessionTracker.sessionIdFor(timeline, stamp.periodId), collector.pendingVideoFormat.sessionId);
        new TaskDispatcher(0, stamp, new LoadData(1, video, 0)).updateState(collector);
        assertNotNull(collector.pendingAudioFormat);
        new TaskDispatcher(0, new EventStamp(timeline, null), new LoadData(3, video, 0)).updateState(collector);
        assertNull(collector.pendingTextFormat);
    }

    @Test
    public void timelineChangeEndsSessionsMissingFromTheNewTimeline() {
        fire(0);
        String first = collector.activeSessionId;
        assertNotNull(first);
        EventStamp next = new EventStamp(new PlaybackTimeline(0, "b"), new PeriodKey("b", 1));
        dispatcher.eventStamps.put(0, next);
        fire(0);
        assertEquals(1, sent(PlaybackMetrics.class).size());
        assertEquals(5000, sent(PlaybackMetrics.class).get(0).getMediaDurationMillis());
        assertNotEquals(first, collector.activeSessionId);
        assertFalse(collector.sessionTracker.sessions.containsKey(first));
    }

    @Test
    public void releaseFinishesMetricsWithUnderruns() {
        fire(0);
        fire(1011);
        fire(1028);
        List<PlaybackMetrics> metrics = sent(PlaybackMetrics.class);
        assertEquals(1, metrics.size());
        assertEquals(1, metrics.get(0).getAudioUnderrunCount());
        assertTrue(collector.sessionTracker.sessions.isEmpty());
        assertNull(collector.metricsBuilder);
    }

    @Test
    public void firstKnownDrmSchemeOfSelectedTrackSetsDrmType() {
        fire(0);
        DrmData drm = new DrmData(UUID.randomUUID(), DrmUuids.PLAYREADY_UUID, DrmUuids.WIDEVINE_UUID);
        TrackFormat clear = new TrackFormat("video/avc", null, 720, new DrmData(DrmUuids.CLEARKEY_UUID));
        player.playbackInfo.trackSelectorResult = new PlayerImpl.SelectorResult(new TrackSelectionInfo(
                new TrackGroupInfo(2, new boolean[]{false, true}, clear, new TrackFormat("video/avc", null, 1080, drm))));
        fire(2);
        assertEquals(2, collector.metricsBuilder.build().getDrmType());
    }

    @Test
    public void selectedFormatIsReportedOnceHeightIsKnown() {
        fire(0);
        new TaskDispatcher(0, stamp, new LoadData(2, new TrackFormat("video/avc", null, -1, null), 0)).updateState(collector);
        fire(1);
        assertTrue(sent(TrackChangeEvent.class).isEmpty());
        assertNotNull(collector.pendingVideoFormat);
        new TaskDispatcher(0, stamp, new LoadData(2, video, 0)).updateState(collector);
        fire(1);
        TrackChangeEvent e = sent(TrackChangeEvent.class).get(0);
        assertEquals(TrackChangeEvent.TRACK_TYPE_VIDEO, e.getTrackType());
        assertEquals(TrackChangeEvent.TRACK_STATE_ON, e.getTrackState());
        assertEquals(1, e.getTrackChangeReason());
        assertEquals(720, e.getHeight());
        assertEquals(video, collector.currentVideoFormat);
        assertNull(collector.pendingVideoFormat);
    }

    void network(NetworkInfo info) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void networkChangeIsReportedOnce() {
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fire(1);
        fire(1);
        List<NetworkEvent> events = sent(NetworkEvent.class);
        assertEquals(1, events.size());
        assertEquals(NetworkEvent.NETWORK_TYPE_WIFI, events.get(0).getNetworkType());
    }

    @Test
    public void playerStateAndFatalErrorBecomeStateEvents() {
        player.playbackInfo.playbackState = 3;
        player.playbackInfo.playWhenReady = true;
        fire(1);
        player.playbackInfo.playbackError = new PlaybackError(1000, new RuntimeException());
        fire(1);
        fire(10);
        List<PlaybackStateEvent> states = sent(PlaybackStateEvent.class);
        assertEquals(2, states.size());
        assertEquals(PlaybackStateEvent.STATE_PLAYING, states.get(0).getState());
        assertEquals(PlaybackStateEvent.STATE_FAILED, states.get(1).getState());
    }

    int[] report(PlaybackError error) {
        collector.pendingError = error;
        fire(1);
        assertNull(collector.pendingError);
        List<PlaybackErrorEvent> events = sent(PlaybackErrorEvent.class);
        PlaybackErrorEvent e = events.get(events.size() - 1);
        return new int[]{e.getErrorCode(), e.getSubErrorCode()};
    }

    @Test
    public void playerErrorsMapToPlaybackErrorCodes() {
        assertArrayEquals(new int[]{20, 0}, report(new PlaybackError(1001, null)));
        assertArrayEquals(new int[]{5, 404}, report(new PlaybackError(2004, new BadResponseCodeException(404))));
        collector.ioErrorType = 4;
        assertArrayEquals(new int[]{10, 0}, report(new PlaybackError(3001, new ParsingException(null))));
        assertArrayEquals(new int[]{24, 0}, report(new PlaybackError(6000, new DrmSessionException(new NotProvisionedException("x")))));
        assertArrayEquals(new int[]{15, 0}, report(new RendererAwareError(4000, new RuntimeException(), 1, 3)));
        assertArrayEquals(new int[]{13, -5}, report(new PlaybackError(4001, new DecoderInitException("codec_neg_5"))));
        assertArrayEquals(new int[]{22, 0}, report(new PlaybackError(1000, new RuntimeException())));
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertArrayEquals(new int[]{6, 0}, report(new PlaybackError(2001, new HttpIoException(1, new UnknownHostException()))));
        network(null);
        assertArrayEquals(new int[]{3, 0}, report(new PlaybackError(2001, new HttpIoException(1, null))));
    }

    @Test(expected = NullPointerException.class)
    public void errorWithoutCauseThrows() {
        report(new PlaybackError(1000, null));
    }

    @Test(expected = NullPointerException.class)
    public void flaggedEventWithoutStampThrows() {
        new TaskDispatcher(0, dispatcher, player).updatePlayerMetrics(collector, new FlagSet(5));
    }
}
