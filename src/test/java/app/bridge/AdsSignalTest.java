package app.bridge;

import static org.junit.Assert.*;

import adconfig.FlagStore;
import ads.SignalGenerator;
import com.google.android.gms.internal.ads.L8_2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsSignalTest {
    private final SignalGenerator gen = new SignalGenerator();
    private final MultiAdapter cb = new MultiAdapter(gen, 0);

    @After
    public void resetFlags() { FlagStore.SHARED.set(L8_2.n9, null); }

    @Test
    public void failureLogsAndRetriesUpToLimit() {
        for (int i = 0; i < 4; i++) cb.u(new RuntimeException("boom"));
        assertEquals(3, gen.webViewInitRequests);
        assertEquals("sgf sgf_reason=boom&se=query_g&ad_format=BANNER&rtype=6&scar=true&sgi_rn=0", gen.eventClient.get(0));
        assertTrue(gen.eventClient.get(3).endsWith("sgi_rn=3"));
        assertTrue(adsruntime.AdsRuntime.instance.crashReporter.reports.contains("SignalGeneratorImpl.initializeWebViewForSignalCollection: java.lang.RuntimeException: boom"));
    }

    @Test
    public void failureDoesNotRetryWhenFlagOffOrReady() {
        FlagStore.SHARED.set(L8_2.n9, false);
        cb.u(new RuntimeException());
        FlagStore.SHARED.set(L8_2.n9, true);
        gen.webViewReady.set(true);
        cb.u(new RuntimeException());
        assertEquals(0, gen.webViewInitRequests);
        assertEquals(0, gen.initAttempts.get());
    }

    @Test
    public void successMarksReadyOnlyWithFlag() {
        FlagStore.SHARED.set(L8_2.n9, false);
        cb.p(new ads.LoadedWebView());
        assertFalse(gen.webViewReady.get());
        FlagStore.SHARED.set(L8_2.n9, true);
        cb.p(new ads.LoadedWebView());
        assertTrue(gen.webViewReady.get());
        assertEquals("sgs se=query_g&ad_format=BANNER&rtype=6&scar=true&sgi_rn=0", gen.eventClient.get(0));
        assertThrows(ClassCastException.class, () -> cb.p("view"));
    }
}
