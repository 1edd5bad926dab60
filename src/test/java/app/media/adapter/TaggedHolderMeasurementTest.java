package app.media.adapter;

import static org.junit.Assert.*;

import android.os.*;
import measurement.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderMeasurementTest {
    final MeasurementApp app = new MeasurementApp(RuntimeEnvironment.getApplication(), "1:app");
    final TaggedHolder holder = new TaggedHolder(app, 0);

    @Test
    public void clientErrorIsLoggedAsAutoErr() {
        Bundle b = new Bundle();
        new TaggedHolder(app.appSettings).logClientError(null, "ignored", b);
        Event e = app.appSettings.events.get(0);
        assertEquals("_err", e.name);
        assertEquals("auto", e.origin);
        assertSame(b, e.params.bundle);
        assertThrows(IllegalStateException.class, () -> new TaggedHolder(app.appSettings).logClientError("app", "x", b));
    }

    @Test
    public void consentFromOneCharCode() {
        assertEquals(ConsentValue.GRANTED, TaggedHolder.ofCharacter("1").value);
        assertEquals(ConsentValue.UNINITIALIZED, TaggedHolder.ofCharacter("10").value);
        assertEquals(ConsentValue.UNINITIALIZED, TaggedHolder.ofCharacter(null).value);
    }

    void log(String path, Bundle b) throws Exception {
        app.workerThread.executor.submit(() -> holder.logScreenView(path, b)).get();
    }

    @Test
    public void screenViewIsStoredOnTheWorkerThread() throws Exception {
        Bundle b = new Bundle();
        log("/home", b);
        assertFalse(holder.hasTimestamp());
        b.putString("tab", "chats");
        app.enabled = false;
        log("/home", b);
        assertFalse(holder.hasTimestamp());
        app.enabled = true;
        log("/home", b);
        assertEquals("/home?tab=chats", app.prefs.lastScreenUri.get());
        assertTrue(holder.hasTimestamp());
        assertThrows(IllegalStateException.class, () -> holder.logScreenView("/home", b));
    }

    @Test
    public void refreshOnlyAfterTheConfiguredInterval() {
        assertFalse(holder.shouldRefresh());
        app.prefs.lastScreenTime.set(System.currentTimeMillis() - 10_000);
        app.config.values.put(ConfigFlags.screenViewRefreshInterval.name, 5_000L);
        assertTrue(holder.shouldRefresh());
        app.config.values.put(ConfigFlags.screenViewRefreshInterval.name, 60_000L);
        assertFalse(holder.shouldRefresh());
    }
}
