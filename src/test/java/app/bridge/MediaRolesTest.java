/*
 * Covers MultiAdapter and media helpers in several roles: HLS period callbacks, a one-cue
 * subtitle, audio track sinks and id, and flushing a stream session.
 */
package app.bridge;

import static org.junit.Assert.*;

import hls.HlsMediaPeriod;
import java.io.ByteArrayOutputStream;
import java.util.*;
import media.TrackGroup;
import org.junit.Test;
import org.webrtc.*;
import source.TrackGroupArray;

public class MediaRolesTest {
	private final List<String> seen = new ArrayList<>();
	private final HlsMediaPeriod period = new HlsMediaPeriod(new HlsMediaPeriod.Callback() {
		public void onPrepared(HlsMediaPeriod p) { seen.add("prepared " + p.trackGroups.length); }

		public void onContinueLoadingRequested(HlsMediaPeriod p) { seen.add("continue"); }
	}, 2);

	@Test
	public void hlsTracksConcatenated() {
		TrackGroup c = new TrackGroup("c");
		// Prepared fires only after both wrappers are ready, with groups joined in wrapper order:
		// 2 plus 3 gives 5, and c lands at index 2.
		period.sampleStreamWrappers[0].prepare(new TrackGroupArray(new TrackGroup("a"), new TrackGroup("b")));
		assertTrue(seen.isEmpty());
		period.sampleStreamWrappers[1].prepare(new TrackGroupArray(c, new TrackGroup("d"), new TrackGroup("e")));
		assertEquals(Collections.singletonList("prepared 5"), seen);
		assertSame(c, period.trackGroups.get(2));
	}

	@Test
	public void hlsContinueLoading() {
		period.sampleStreamWrappers[0].callback.onContinueLoadingRequested(period.sampleStreamWrappers[1]);
		assertEquals(Collections.singletonList("continue"), seen);
		// A wrapper's continue request reaches the period callback, while the adapter casts its
		// argument, so a plain SequenceableLoader throws ClassCastException.
		assertThrows(ClassCastException.class, () -> new MultiAdapter(period, 0).onContinueLoadingRequested(new source.SequenceableLoader() {}));
	}

	@Test
	public void subtitleOneEvent() {
		List<String> cues = Collections.singletonList("cue");
		MultiAdapter s = new MultiAdapter(cues, 0);
		// With one cue at time 0, index 0 is the only event and none follows 0; earlier times have
		// no cues, and later ones return the list itself.
		assertEquals(0, s.getEventTime(0));
		assertThrows(IllegalArgumentException.class, () -> s.getEventTime(1));
		assertEquals(-1, s.getNextEventTimeIndex(0));
		assertTrue(s.getCues(-1).isEmpty());
		assertSame(cues, s.getCues(5));
	}

	@Test
	public void audioTrackSinks() {
		AudioTrack track = new AudioTrack("mic");
		MultiAdapter a = new MultiAdapter(track, 0);
		AudioTrackSink sink = (buf, bits, rate, ch, frames, ts) -> {};
		a.addSink(sink);
		assertTrue(track.sinks.contains(sink));
		assertEquals("mic", a.id());
		// A null track gives an empty id.
		assertEquals("", new MultiAdapter((Object) null, 0).id());
	}

	@Test
	public void flushStream() {
		var sink = new ByteArrayOutputStream();
		var session = new StreamSession(sink);
		session.stream.print("hi");
		// Printing alone leaves the sink empty until flush.
		assertEquals(0, sink.size());
		new MultiAdapter(session, 0).flush();
		assertEquals("hi", sink.toString());
	}
}
