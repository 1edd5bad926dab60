/*
 * TaggedHolder takes many roles depending on the constructor and integer tag it gets: a binder
 * call to an app-set service, building a trace metric, composing factories, yielding wrapped
 * values, answering connectivity calls, setting state, snapshotting a registry and logging
 * measurement events. Each test builds its own holder and asserts only on the objects it handed
 * over. The only shared state is the MeasurementApp fields app and holder, which JUnit recreates
 * for every test method.
 */
package app.media.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.os.*;
import appset.*;
import appsetrequest.*;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.*;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.*;
import common.*;
import deferred.*;
import gmsservices.*;
import java.util.*;
import java.util.concurrent.atomic.*;
import measurement.*;
import network.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import perfcounter.*;
import perfsession.*;
import phenotype.*;
import settings.*;
import support.*;
import taskcompletion.*;
import vibration.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderServicesTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void appSet() throws Exception {
        List<Object> sent = new ArrayList<>();
        AppSetServiceClient client = new AppSetServiceClient();
        // The fake remote reads the parcel in the order the proxy writes it: interface token,
        // callback binder, an int, then the request.
        client.onConnected(new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel r, int f) {
                data.enforceInterface(AppSetServiceProxy.DESCRIPTOR);
                sent.add(code);
                sent.add(data.readStrongBinder());
                // Skips the int that precedes the request in the parcel, so createFromParcel
                // starts at the right offset.
                data.readInt();
                sent.add(AppSetRequest.CREATOR.createFromParcel(data).packageName);
                return true;
            }
        });
        AppSetIdCallback callback = new AppSetIdCallback();
        new TaggedHolder(new AppSetApiClient(), new AppSetRequest("com.x")).accept(client, callback);
        // Expects transaction code 3, the callback binder echoed back as sent.get(1), and the
        // request's package name.
        assertEquals(List.of(3, sent.get(1), "com.x"), sent);
        // Writes the callback's token, an int, the id string and another int, then transacts code
        // 1 on the captured binder so the callback records id-1.
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(AppSetIdCallbackStub.DESCRIPTOR);
        p.writeInt(0);
        p.writeString("id-1");
        p.writeInt(1);
        ((IBinder) sent.get(1)).transact(1, p, null, 0);
        assertEquals("id-1", callback.result.getId());
    }

    /**
     * Sets Z0 from the start value and a1 from the end value, each Timer built with both arguments
     * equal; for (1000, 1250) the metric should give start 1000 and duration 250.
     */
    static Trace trace(String n, long s, long e) {
        Trace t = new Trace(n);
        t.Z0 = new Timer(s, s);
        t.a1 = new Timer(e, e);
        return t;
    }

    @Test
    public void traceToMetric() {
        Trace t = trace("t", 1000, 1250);
        for (String c : List.of("a", "b")) t.T0.put(c, new TraceCounter(c));
        // Counter a keeps its initial 0 and b is set to 5, so the metric's counters read 0 and 5.
        t.T0.get("b").count.set(5);
        // The subtrace spans 1100 to 1200, so its duration is 100.
        t.W0.add(trace("sub", 1100, 1200));
        t.attributes.put("k", "v");
        // Of the three entries added, including a null one, only s2 reaches perfSessions at index
        // 0.
        t.V0.addAll(Arrays.asList(new SessionRef("s1", false), null, new SessionRef("s2", true)));
        TraceMetric m = new TaggedHolder(t, 8).buildTraceMetric();
        assertEquals("t", m.name);
        assertEquals(1000, m.clientStartTimeUs);
        assertEquals(250, m.durationUs);
        assertEquals(Map.of("a", 0L, "b", 5L), m.counters);
        assertEquals(100, m.subtraces.get(0).durationUs);
        assertEquals(Map.of("k", "v"), m.customAttributes);
        assertEquals("s2", m.perfSessions.get(0).sessionId);
    }

    /**
     * A stub factory that accepts only one class and returns the same value for any class it is
     * asked about.
     */
    static U0_2 factory(Class<?> supported, d1_2 info) {
        return new U0_2() {
            public boolean e(Class<?> c) { return c == supported; }
            public d1_2 c(Class<?> c) { return info; }
        };
    }

    @Test
    public void compositeFactory() {
        d1_2 a = new d1_2() {}, b = new d1_2() {};
        // The composite uses whichever factory's e accepts the class; when none accepts it, e is
        // false and c throws UnsupportedOperationException.
        TaggedHolder h = new TaggedHolder(new U0_2[] {factory(String.class, a), factory(Integer.class, b)}, 0);
        assertSame(a, h.c(String.class));
        assertSame(b, h.c(Integer.class));
        assertFalse(h.e(Long.class));
        assertThrows(UnsupportedOperationException.class, () -> h.c(Long.class));
    }

    @Test
    public void getKinds() {
        VibrationService s = new VibrationService();
        // Tag 5 returns the wrapped service and throws NullPointerException when it is null. Tag
        // 20 on a DeferredValue yields an AppConfig. Tag 0 on a provider yields a checker that
        // shares its ConnectivityManager.
        assertSame(s, new TaggedHolder(new VibrationManager(s), 5).get());
        assertThrows(NullPointerException.class, () -> new TaggedHolder(new VibrationManager(null), 5).get());
        assertTrue(new TaggedHolder(new DeferredValue(), 20).get() instanceof AppConfig);
        ConnectivityProvider c = new ConnectivityProvider(ctx);
        assertSame(c.connectivityManager, ((ConnectivityChecker) new TaggedHolder(c, 0).get()).manager);
    }

    @Test
    public void connectivityCheck() {
        ConnectivityProvider provider = new ConnectivityProvider(ctx);
        ConnectivityManager cm = provider.connectivityManager;
        // The active network reports internet over cellular, which check should report as the
        // single entry mobile.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object r) { replies.add(r); }
            public void error(String c, String m, Object d) { replies.add(c); }
            public void notImplemented() { replies.add("notImplemented"); }
        };
        TaggedHolder h = new TaggedHolder(provider, 0);
        // check replies with a list of connection type names, and any other method name goes to
        // notImplemented.
        h.onMethodCall(new MethodCall("check", null), result);
        h.onMethodCall(new MethodCall("wifiName", null), result);
        assertEquals(List.of(List.of("mobile"), "notImplemented"), replies);
    }

    @Test
    public void stateSetters() {
        ConnectionTracker t = new ConnectionTracker();
        t.pending = true;
        // resetFlag clears pending whatever task it is given; the anonymous PendingTask carries no
        // state.
        new TaggedHolder(t, 0).resetFlag(new gmstasks.PendingTask() {});
        assertFalse(t.pending);
        AtomicReference<Object> ref = new AtomicReference<>();
        ServiceResult r = new ServiceResult();
        new TaggedHolder(ref, 0).setListener(r);
        assertSame(r, ref.get());
    }

    @Test
    public void phenotype() {
        // A holder with no phenotype context must throw instead of returning null.
        assertThrows(IllegalStateException.class, () -> new TaggedHolder((Object) null, 0).requirePhenotypeContext());
        assertEquals(4, ((ContextFactory) PhenotypeContextHolder.factory).kind);
    }

    @Test
    public void registrySnapshot() {
        registry.RegistryBuilder b = new registry.RegistryBuilder();
        b.entries.put("a", 1);
        // The snapshot is taken when the holder is built, so the later put of b is not visible and
        // the snapshot rejects writes.
        Map<Object, Object> snapshot = (Map<Object, Object>) new TaggedHolder(b).value;
        b.entries.put("b", 2);
        assertEquals(Map.of("a", 1), snapshot);
        assertThrows(UnsupportedOperationException.class, () -> snapshot.put("c", 3));
    }

    /**
     * Recreated for each test; holder wraps app with tag 0 for the screen-view and refresh tests.
     */
    final MeasurementApp app = new MeasurementApp(ctx, "1:app");
    final TaggedHolder holder = new TaggedHolder(app, 0);

    @Test
    public void clientErrorLogged() {
        Bundle b = new Bundle();
        b.putString("k", "v");
        TaggedHolder h = new TaggedHolder(app.appSettings);
        // A null origin is logged with origin auto and name _err and keeps the bundle, while an
        // explicit origin throws IllegalStateException.
        h.logClientError(null, "x", b);
        Event e = app.appSettings.events.get(0);
        assertEquals("auto _err", e.origin + " " + e.name);
        assertEquals("v", e.params.bundle.getString("k"));
        assertThrows(IllegalStateException.class, () -> h.logClientError("app", "x", b));
    }

    @Test
    public void consentFromChar() {
        // The single character 1 maps to GRANTED, and the two-character string 10 falls back to
        // UNINITIALIZED.
        assertEquals(ConsentValue.GRANTED, TaggedHolder.ofCharacter("1").value);
        assertEquals(ConsentValue.UNINITIALIZED, TaggedHolder.ofCharacter("10").value);
    }

    void log(String path, Bundle b) throws Exception {
        // Runs on the measurement worker thread, because logScreenView throws
        // IllegalStateException elsewhere, as the last assertion of screenViewStored shows.
        app.workerThread.executor.submit(() -> holder.logScreenView(path, b)).get();
    }

    @Test
    public void screenViewStored() throws Exception {
        Bundle b = new Bundle();
        // An empty bundle stores no timestamp, and neither does a bundle with params while
        // measurement is disabled; once enabled, the path and params are stored as
        // /home?tab=chats.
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
    public void refreshAfterInterval() {
        // With no stored screen time no refresh is due; 10,000 ms elapsed against a 5,000 ms
        // interval needs a refresh, but against 60,000 ms it does not.
        assertFalse(holder.shouldRefresh());
        app.prefs.lastScreenTime.set(System.currentTimeMillis() - 10_000);
        String flag = ConfigFlags.screenViewRefreshInterval.name;
        app.config.values.put(flag, 5_000L);
        assertTrue(holder.shouldRefresh());
        app.config.values.put(flag, 60_000L);
        assertFalse(holder.shouldRefresh());
    }
}
