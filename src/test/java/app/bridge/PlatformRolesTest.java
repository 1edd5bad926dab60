package app.bridge;

import static org.junit.Assert.*;
import static cameratarget.TargetConfig.*;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import camera.*;
import gmscommon.ConnectionResult;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class PlatformRolesTest {
    @Test
    public void eachTaskOutcomeReleasesLatch() {
        MultiAdapter a = new MultiAdapter(5), b = new MultiAdapter(5), c = new MultiAdapter(5);
        a.onFailure(null);
        b.onSuccess(null);
        c.onCanceled();
        for (MultiAdapter m : new MultiAdapter[] {a, b, c}) assertEquals(0, ((CountDownLatch) m.target).getCount());
    }

    @Test
    public void serviceBindingRequestsServiceOrReportsFailure() {
        List<ConnectionResult> failures = new ArrayList<>();
        gmsclient.BaseClient client = new gmsclient.BaseClient(Collections.singleton("email"), failures::add);
        MultiAdapter cb = new MultiAdapter(client);
        cb.onReportServiceBinding(new ConnectionResult(0));
        assertSame(client.getScopes(), client.requestedScopes);
        cb.onReportServiceBinding(new ConnectionResult(7));
        assertEquals(7, failures.get(0).statusCode);
    }

    @Test
    public void streamSharingConfigFixesTargetAndKeepsName() {
        MutableOptionsBundle bundle = new MutableOptionsBundle();
        MultiAdapter b = new MultiAdapter(bundle);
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
    public void contentInfoBuilderSetsFields() {
        Uri link = Uri.parse("https://x");
        Bundle extras = new Bundle();
        MultiAdapter b = new MultiAdapter(ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_APP);
        b.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        b.setLinkUri(link);
        b.setExtras(extras);
        ContentInfo info = b.build().toContentInfo();
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(link, info.getLinkUri());
        assertSame(extras, info.getExtras());
    }

    @Test
    public void settingsVersionPicksTransform() throws Exception {
        MultiAdapter p = new MultiAdapter((time.TimeProvider) () -> 1000L, 0);
        Settings v3 = p.buildSettings(new JSONObject("{\"settings_version\":3,\"cache_duration\":60,\"features\":{\"collect_anrs\":true}}"));
        assertEquals(61_000, v3.expiresAtMillis);
        Settings other = p.buildSettings(new JSONObject("{\"settings_version\":2,\"cache_duration\":60}"));
        assertEquals(3600, other.cacheDurationSeconds);
        assertThrows(org.json.JSONException.class, () -> p.buildSettings(new JSONObject()));
    }

    @Test
    public void providerRejectsNull() {
        provided.ProvidedValue v = new provided.ProvidedValue() {};
        assertSame(v, new MultiAdapter((inject.InstanceProvider) () -> v, 0).get());
        MultiAdapter none = new MultiAdapter((inject.InstanceProvider) () -> null, 0);
        assertEquals("Cannot return null from a non-@Nullable @Provides method", assertThrows(NullPointerException.class, none::get).getMessage());
    }
}
