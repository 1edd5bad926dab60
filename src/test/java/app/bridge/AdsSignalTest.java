package app.bridge;

import static org.junit.Assert.*;

import adconfig.FlagStore;
import ads.*;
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
    public void resetFlag() { FlagStore.SHARED.set(L8_2.n9, null); }

    @Test
    public void failureLogsAndRetriesUpToLimit() {
        for (int i = 0; i < 4; i++) cb.u(new RuntimeException("boom"));
        assertEquals(3, gen.webViewInitRequests);
        assertEquals("sgf sgf_reason=boom&se=query_g&ad_format=BANNER&rtype=6&scar=true&sgi_rn=0", gen.eventClient.get(0));
        assertTrue(gen.eventClient.get(3).endsWith("sgi_rn=3"));
    }

    @Test
    public void flagOffStopsRetryAndReadiness() {
        FlagStore.SHARED.set(L8_2.n9, false);
        cb.u(new RuntimeException());
        cb.p(new LoadedWebView());
        assertEquals(0, gen.initAttempts.get());
        assertFalse(gen.webViewReady.get());
    }

    @Test
    public void successLogsAndMarksReady() {
        cb.p(new LoadedWebView());
        assertTrue(gen.webViewReady.get());
        assertEquals("sgs se=query_g&ad_format=BANNER&rtype=6&scar=true&sgi_rn=0", gen.eventClient.get(0));
        assertThrows(ClassCastException.class, () -> cb.p("view"));
    }
}
