/*
 * Exercises MultiAdapter in platform roles: signal-generator webview callbacks behind a shared
 * flag, task-outcome latches, service-binding results, stream-sharing config and a ContentInfo
 * builder. It also covers settings built from JSON with a fixed clock and a provider that rejects
 * null. resetFlag clears the shared flag after each test.
 */
package app.bridge;

import static org.junit.Assert.*;
import static cameratarget.TargetConfig.*;

import adconfig.FlagStore;
import ads.*;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import camera.*;
import com.google.android.gms.internal.ads.L8_2;
import gmscommon.ConnectionResult;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformRolesTest {
	private final SignalGenerator gen = new SignalGenerator();
	private final MultiAdapter cb = new MultiAdapter(gen, 0);

	@After
	public void resetFlag() { FlagStore.SHARED.set(L8_2.n9, null); }

	@Test
	public void webViewFailureRetriesToLimit() {
		// After four calls with an exception, webViewInitRequests stops at three, while every call
		// logs an sgf event with sgi_rn counting from 0 to 3.
		for (int i = 0; i < 4; i++) cb.u(new RuntimeException("boom"));
		assertEquals(3, gen.webViewInitRequests);
		assertEquals("sgf sgf_reason=boom&se=query_g&ad_format=BANNER&rtype=6&scar=true&sgi_rn=0", gen.eventClient.get(0));
		assertTrue(gen.eventClient.get(3).endsWith("sgi_rn=3"));
	}

	@Test
	public void webViewFlagOff() {
		// With the flag set to false, neither callback changes the generator: there is no init
		// attempt and it is not ready.
		FlagStore.SHARED.set(L8_2.n9, false);
		cb.u(new RuntimeException());
		cb.p(new LoadedWebView());
		assertEquals(0, gen.initAttempts.get());
		assertFalse(gen.webViewReady.get());
	}

	@Test
	public void webViewSuccessMarksReady() {
		cb.p(new LoadedWebView());
		assertTrue(gen.webViewReady.get());
		assertEquals("sgs se=query_g&ad_format=BANNER&rtype=6&scar=true&sgi_rn=0", gen.eventClient.get(0));
		// The success path needs a LoadedWebView, so a String fails the cast.
		assertThrows(ClassCastException.class, () -> cb.p("view"));
	}

	@Test
	public void taskOutcomesReleaseLatch() {
		// Each adapter built from 5 exposes a CountDownLatch target; a single failure, success or
		// cancel leaves its count at zero.
		MultiAdapter a = new MultiAdapter(5), b = new MultiAdapter(5), c = new MultiAdapter(5);
		a.onFailure(null);
		b.onSuccess(null);
		c.onCanceled();
		for (MultiAdapter m : new MultiAdapter[] {a, b, c}) assertEquals(0, ((CountDownLatch) m.target).getCount());
	}

	@Test
	public void serviceBinding() {
		List<ConnectionResult> failures = new ArrayList<>();
		gmsclient.BaseClient client = new gmsclient.BaseClient(Collections.singleton("email"), failures::add);
		MultiAdapter m = new MultiAdapter(client);
		// Status 0 makes the client request its scopes, and status 7 is passed to the failure
		// listener.
		m.onReportServiceBinding(new ConnectionResult(0));
		assertSame(client.getScopes(), client.requestedScopes);
		m.onReportServiceBinding(new ConnectionResult(7));
		assertEquals(7, failures.get(0).statusCode);
	}

	@Test
	public void streamSharingConfig() {
		var bundle = new MutableOptionsBundle();
		var b = new MultiAdapter(bundle);
		// Building over an empty bundle fills the target class and a prefixed target name, and the
		// use-case config carries the stream-sharing capture type. An existing name is kept, while
		// a foreign target class is rejected with IllegalArgumentException.
		assertEquals(streamsharing.StreamSharing.class, bundle.retrieveOption(OPTION_TARGET_CLASS, null));
		assertTrue(bundle.<String>retrieveOption(OPTION_TARGET_NAME, null).startsWith("streamsharing.StreamSharing-"));
		OptionsBundle copy = ((streamsharing.StreamSharingConfig) b.getUseCaseConfig()).config;
		assertEquals(CaptureType.STREAM_SHARING, copy.retrieveOption(UseCaseConfig.OPTION_CAPTURE_TYPE, null));
		assertSame(bundle, b.getMutableConfig());
		bundle.insertOption(OPTION_TARGET_NAME, "mine");
		new MultiAdapter(bundle);
		assertEquals("mine", bundle.retrieveOption(OPTION_TARGET_NAME, null));
		bundle.insertOption(OPTION_TARGET_CLASS, String.class);
		assertThrows(IllegalArgumentException.class, () -> new MultiAdapter(bundle));
	}

	@Test
	public void contentInfoBuilder() {
		Uri link = Uri.parse("https://x");
		// The built payload keeps the flags, link and extras set on the builder.
		var b = new MultiAdapter(ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_APP);
		b.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
		b.setLinkUri(link);
		b.setExtras(Bundle.EMPTY);
		ContentInfo info = b.build().toContentInfo();
		assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
		assertEquals(link + " " + Bundle.EMPTY, info.getLinkUri() + " " + info.getExtras());
	}

	@Test
	public void settingsVersion() throws Exception {
		MultiAdapter p = new MultiAdapter((time.TimeProvider) () -> 1000L, 0);
		// Version 3 uses cache_duration, so 60 s after the 1000 ms clock gives 61,000. Version 2
		// ignores the 60 and uses 3600, and missing fields throw JSONException.
		assertEquals(61_000, p.buildSettings(new JSONObject("{settings_version:3,cache_duration:60}")).expiresAtMillis);
		assertEquals(3600, p.buildSettings(new JSONObject("{settings_version:2,cache_duration:60}")).cacheDurationSeconds);
		assertThrows(org.json.JSONException.class, () -> p.buildSettings(new JSONObject()));
	}

	@Test
	public void providerRejectsNull() {
		provided.ProvidedValue v = new provided.ProvidedValue() {};
		assertSame(v, new MultiAdapter((inject.InstanceProvider) () -> v, 0).get());
		MultiAdapter none = new MultiAdapter((inject.InstanceProvider) () -> null, 0);
		// A provider returning null makes get throw NullPointerException with that message, while
		// a non-null value comes back as the same instance.
		assertEquals("Cannot return null from a non-@Nullable @Provides method", assertThrows(NullPointerException.class, none::get).getMessage());
	}
}
