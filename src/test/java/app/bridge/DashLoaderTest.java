/*
 * Tests MultiAdapter as the manifest loader callback of a DashMediaSource, reading the source's
 * event list and call log. load builds a finished ParsingLoadable whose data source reports a
 * redirected URI and 9 bytes, and man builds a manifest with one period per start.
 */
package app.bridge;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.net.Uri;
import dash.DashMediaSource;
import dashmanifest.*;
import dashtiming.UtcTimingElement;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.LoadEventInfo;
import upstream.*;

@RunWith(RobolectricTestRunner.class)
public class DashLoaderTest {
	private final Uri uri = Uri.parse("https://h/m.mpd"), opened = Uri.parse("https://h/r.mpd");
	private final DashMediaSource ms = new DashMediaSource(uri);
	private final MultiAdapter cb = new MultiAdapter(ms, 0);
	private final List<Object[]> events = ms.manifestEventDispatcher.events;

	private ParsingLoadable load(DashManifest m) {
		ParsingLoadable l = new ParsingLoadable(new DataSpec(uri), 4);
		l.result = m;
		l.dataSource.lastOpenedUri = opened;
		l.dataSource.bytesRead = 9;
		return l;
	}

	private static DashManifest man(boolean dynamic, UtcTimingElement timing, long... starts) {
		Period[] p = new Period[starts.length];
		for (int i = 0; i < p.length; i++) p[i] = new Period("p" + i, starts[i]);
		return new DashManifest(dynamic, 2000, null, timing, p);
	}

	@Test
	public void loadStartedOnRetry() {
		// A first attempt reports the requested URI and 0 bytes; a retry, with last argument 2,
		// reports the opened URI and 9 bytes.
		cb.onLoadStarted(load(null), 100, 5, 0);
		cb.onLoadStarted(load(null), 100, 5, 2);
		LoadEventInfo first = (LoadEventInfo) events.get(0)[1], retry = (LoadEventInfo) events.get(1)[1];
		assertEquals(uri + " 0 " + opened + " 9", first.uri + " " + first.bytesLoaded + " " + retry.uri + " " + retry.bytesLoaded);
	}

	@Test
	public void fatalCauseChain() {
		// A wrapped ParserException is fatal and sets the event's index-4 flag to true. The
		// DataSourceException is not retried either. A plain IOException retries after 2000 ms
		// with the flag false.
		assertSame(Loader.DONT_RETRY_FATAL, cb.onLoadError(load(null), 1, 1, new IOException(new media.ParserException("bad")), 1));
		assertEquals(true, events.get(0)[4]);
		assertFalse(cb.onLoadError(load(null), 1, 1, new datasource.DataSourceException(2008), 1).isRetry());
		LoadErrorAction retry = cb.onLoadError(load(null), 1, 1, new IOException("net"), 3);
		assertEquals(2000, retry.retryDelayMs);
		assertEquals(false, events.get(2)[4]);
	}

	@Test
	public void acceptedManifest() {
		ms.manifest = man(false, null, 0, 10_000, 20_000);
		DashManifest next = man(false, null, 20_000, 30_000);
		// The new first start, 20,000, matches the old third period, so firstPeriodId becomes 2;
		// the opened URI is adopted and processing runs once.
		cb.onLoadCompleted(load(next), 1000, 200);
		assertSame(next, ms.manifest);
		assertEquals(2, ms.firstPeriodId);
		assertEquals(opened, ms.manifestUri);
		assertEquals("[process]", ms.calls.toString());
	}

	@Test
	public void staleManifest() {
		ms.expiredManifestPublishTimeUs = 2_000_000;
		ParsingLoadable stale = load(man(true, null, 0));
		// For repeated stale dynamic loads, the first refresh runs at once and the second only
		// after 1000 ms. The third load still sets no error, and the fourth records
		// ManifestStaleException and drops the manifest.
		cb.onLoadCompleted(stale, 0, 0);
		idleMainLooper();
		cb.onLoadCompleted(stale, 0, 0);
		idleMainLooper(999, MILLISECONDS);
		assertEquals("[refresh]", ms.calls.toString());
		idleMainLooper(1, MILLISECONDS);
		assertEquals(2, ms.calls.size());
		cb.onLoadCompleted(stale, 0, 0);
		assertNull(ms.manifestFatalError);
		cb.onLoadCompleted(stale, 0, 0);
		assertTrue(ms.manifestFatalError instanceof dash.ManifestStaleException);
		assertNull(ms.manifest);
	}

	private String sync(String scheme, String value) {
		DashMediaSource s = new DashMediaSource(uri);
		UtcTimingElement t = scheme == null ? null : new UtcTimingElement("urn:mpeg:dash:utc:" + scheme, value);
		new MultiAdapter(s, 0).onLoadCompleted(load(man(true, t, 0)), 48_000, 0);
		return s.calls + (s.elapsedRealtimeOffsetMs < 0 ? "" : " " + s.elapsedRealtimeOffsetMs);
	}

	@Test
	public void clockSyncByScheme() {
		// A direct value 50,000 ms past the epoch, minus the 48,000 passed at load, gives 2000. A
		// bad value or an unknown scheme logs utcError and then processes. HTTP schemes log the
		// matching parser, and ntp or no timing element logs ntp.
		assertEquals("[process] 2000", sync("direct:2014", "1970-01-01T00:00:50Z"));
		assertEquals("[utcError, process]", sync("direct:2012", "soon"));
		assertEquals("[http:Iso8601Parser:t]", sync("http-iso:2014", "t"));
		assertEquals("[http:XsDateParser:t]", sync("http-xsdate:2012", "t"));
		assertEquals("[ntp]", sync("ntp:2014", "t"));
		assertEquals("[utcError, process]", sync("other", "t"));
		assertEquals("[ntp]", sync(null, null));
	}

	@Test
	public void loadCanceled() {
		cb.onLoadCanceled(load(null), 5, 1, true);
		assertEquals("canceled", events.get(0)[0]);
	}
}
