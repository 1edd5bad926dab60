/*
 * Drives the ads-side TaskRunnable kinds under Robolectric: SDK initialisation, overlays, content
 * fetch, advertising id, JavaScript delegation and event relays. The before-hook drops the
 * settings singleton, seeds flags and points both AdsExecutors at the queued list, so background
 * work runs only when a test calls it. Each test then inspects singletons, shadows or the listener
 * results collected in got. Failures that run() swallows are checked through
 * AdsGlobals.instance.appState.recorded.
 */
package app.tasks2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adconfig.FlagStore;
import adsclient.*;
import adsinternal.AdsGlobals;
import adsutil.AdsExecutors;
import android.app.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.*;
import events.EventDispatcher;
import java.util.*;
import listener.InitializationListener;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import overlay.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableAdsTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final List<Object> got = new ArrayList<>();
    private final List<Runnable> queued = new ArrayList<>();

    /**
     * Also called in the middle of a test to restart initialisation; got is not cleared here, so
     * earlier results survive that call.
     */
    @Before
    public void reset() {
        MobileAdsSettingManager.instance = null;
        q9_2.a.value = q9_2.b.value = false;
        FlagStore.SHARED.set(L8_2.Ka, true);
        // Both executors only append to queued, so nothing that is posted runs until a test runs
        // it.
        AdsExecutors.primary = AdsExecutors.secondary = queued::add;
        AdsGlobals.instance = new AdsGlobals();
        queued.clear();
    }

    @After
    public void flags() {
        // Setting each flag back to null drops the per-test overrides on the shared FlagStore.
        for (F8 f : new F8[] {L8_2.Ka, L8_2.Y, L8_2.b9, L8_2.S9}) FlagStore.SHARED.set(f, null);
    }

    private static void run(int kind, Object first, Object second) { new TaskRunnable(kind, first, second).run(); }

    /**
     * Each completed initialisation adds one value to got through the listener.
     */
    private void init(Object context) { run(1, context, (InitializationListener) got::add); }

    private static MobileAdsSettingManager m() { return MobileAdsSettingManager.getInstance(); }

    @Test
    public void kind1InitOnCallingThread() {
        // With Ka cleared and q9_2.a set, initialisation finishes on the calling thread and leaves
        // no listener waiting.
        FlagStore.SHARED.set(L8_2.Ka, null);
        q9_2.a.value = true;
        init(ctx);
        assertTrue(m().initialized && !m().initializing && m().listeners.isEmpty());
        assertNull(m().settingManager.requestConfiguration);
        // A second call after completion notifies its listener at once, so got holds two values.
        init(ctx);
        assertEquals(List.of(true, true), got);
        MobileAdsSettingManager.instance = null;
        // A request configuration set before initialisation is passed on to the setting manager.
        m().requestConfiguration.primarySetting = 1;
        init(ctx);
        assertEquals(1, m().settingManager.requestConfiguration.primarySetting);
    }

    @Test
    public void kind1NullContextAndWaiting() {
        // A null context is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> init(null));
        init(ctx);
        // With the defaults, initialisation stays in progress: two listeners are held and none has
        // been notified.
        assertTrue(m().initializing && got.isEmpty());
        assertEquals(2, m().listeners.size());
    }

    @Test
    public void kind1BackgroundInit() {
        q9_2.a.value = true;
        // With Ka set, the same setup posts the work instead of finishing inline, and running the
        // queued task completes it.
        init(ctx);
        assertTrue(got.isEmpty());
        queued.get(0).run();
        // Resetting clears queued and the singleton but keeps the first result in got, which is
        // why got has size 1 after the second init.
        reset();
        q9_2.b.value = true;
        init(ctx);
        // With q9_2.b set, the posted task is a WorkRunnable, and running it adds the second
        // value.
        assertTrue(queued.get(0) instanceof work.WorkRunnable && got.size() == 1);
        queued.get(0).run();
        assertEquals(List.of(true, true), got);
    }

    @Test
    public void kind5OverlayBackground() {
        AdOverlay o = new AdOverlay();
        o.activity = Robolectric.setupActivity(Activity.class);
        OverlayLoader l = new OverlayLoader();
        l.overlay = o;
        // A drawable with a null bitmap is enough, since only its identity is compared.
        BitmapDrawable d = new BitmapDrawable(ctx.getResources(), (Bitmap) null);
        run(5, l, d);
        assertSame(d, ((ShadowPhoneWindow) Shadow.extract(o.activity.getWindow())).getBackgroundDrawable());
    }

    @Test
    public void kind11ContentFetch() {
        LinearLayout root = new LinearLayout(ctx);
        G6_2 t = new G6_2();
        TextView tv = new TextView(ctx);
        tv.setText("hello");
        root.addView(tv);
        // Running twice on an unchanged tree adds a single entry, so a repeated fetch is not
        // stored again.
        run(11, root, t);
        run(11, root, t);
        assertEquals(1, t.S0.c.size());
        // Adding a WebView changes the tree and yields a second entry.
        root.addView(new WebView(ctx));
        run(11, root, t);
        assertEquals(2, t.S0.c.size());
        AdsGlobals.instance.contentFetch.b = new C6_2();
        AdsGlobals.instance.contentFetch.b.Z = ctx;
        // With flag Y naming the call_info tag and the root tagged with the value held in t.b1,
        // the fetch adds no entry.
        FlagStore.SHARED.set(L8_2.Y, "call_info");
        t.b1 = "seen";
        root.setTag(com.jalrerix.app.R.id.call_info, "seen");
        run(11, root, t);
        assertEquals(2, t.S0.c.size());
        // A null root does not throw; the error is recorded under "ContentFetchTask.fetchContent".
        run(11, null, t);
        assertEquals(List.of("ContentFetchTask.fetchContent"), AdsGlobals.instance.appState.recorded);
    }

    @Test
    public void kind13LaunchOverlay() {
        zzbrw adapter = new zzbrw();
        adapter.a = ctx;
        AdOverlayInfoParcel p = new AdOverlayInfoParcel();
        run(13, p, adapter);
        // Kind 13 starts an activity from the adapter's context, with the parcel under
        // OverlayLauncher.EXTRA.
        assertSame(p, shadowOf(ctx).getNextStartedActivity().getParcelableExtra(OverlayLauncher.EXTRA));
    }

    @Test
    public void kind14AdvertisingId() throws Exception {
        Jg missing = new Jg(), loaded = new Jg();
        // Without the Google Play services package installed, the future fails with
        // ServicesUnavailableException; once the package exists, the id loads.
        run(14, ctx, missing);
        assertTrue(missing.tryGetFailure() instanceof services.ServicesUnavailableException);
        shadowOf(ctx.getPackageManager()).addPackage("com.google.android.gms");
        run(14, ctx, loaded);
        assertNotNull(loaded.get());
    }

    @Test
    public void kind18EventEmitter() {
        Xn x = new Xn();
        x.listener = got::add;
        run(18, x, "e");
        // A throwing listener is caught: only the first event reaches got, and the failure is
        // recorded.
        x.listener = e -> { throw new IllegalStateException(); };
        run(18, x, "e");
        assertEquals(List.of("e"), got);
        assertEquals(List.of("EventEmitter.notify"), AdsGlobals.instance.appState.recorded);
    }

    @Test
    public void kind19AdViewState() {
        Sp s = new Sp();
        s.b.f = "u";
        s.d.state = 1;
        // Four runs give three reports, each starting with s.b.f, so one of the combinations
        // reports nothing.
        run(19, s, null);
        s.d.o = new View(ctx);
        run(19, s, new LinearLayout(ctx));
        for (int state : new int[] {6, 3}) {
            s.d.state = state;
            run(19, s, null);
        }
        assertEquals(List.of("u:1:true", "u:2:false", "u:1:false"), s.a.reports);
    }

    @Test
    public void kind21InspectorJson() throws Exception {
        Ms ms = new Ms();
        ms.R0.k = "1";
        ms.R0.o = "{\"a\":1}";
        // The URL passed in becomes redirectUrl in the JSON stored as window.inspectorInfo, and
        // networkExtras is the string "{}".
        run(21, ms, "https://r");
        JSONObject j = new JSONObject(ms.S0.globals.get("window.inspectorInfo"));
        assertEquals("{}", j.get("networkExtras"));
        assertEquals("https://r", j.get("redirectUrl"));
        // With b9 set and invalid JSON in x, the stored JSON lacks redirectUrl and the error is
        // recorded under "Inspector.toJson".
        FlagStore.SHARED.set(L8_2.b9, true);
        ms.R0.x = "not json";
        run(21, ms, null);
        assertFalse(new JSONObject(ms.S0.globals.get("window.inspectorInfo")).has("redirectUrl"));
        assertEquals(List.of("Inspector.toJson"), AdsGlobals.instance.appState.recorded);
    }

    @Test
    public void delegatingKinds() {
        ListenerGroup g = new ListenerGroup();
        g.listeners.put("k", (EB) (view, s) -> got.add("l" + s));
        g.target = (WB) (view, s) -> got.add("t" + s);
        // Kind 22 notifies each listener in the map and then the target, each with NOT_VISIBLE.
        run(22, g, new View(ctx));
        ly y = new ly();
        az z = new az();
        y.d.listener = z.d.listener = got::add;
        g.target = y;
        ClientEvent e = new ClientEvent();
        // Kinds 23 and 24 pass the same event object to the listener held by each target.
        run(23, g, e);
        g.target = z;
        run(24, g, e);
        ai view = new ai(ctx);
        // Kind 15 sends the map to the view as a JSON event.
        run(15, view, new HashMap<>(Map.of("k", "v")));
        assertEquals(List.of("lNOT_VISIBLE", "tNOT_VISIBLE", e, e), got);
        assertEquals(List.of("onGcacheInfoEvent{\"k\":\"v\"}"), view.events);
        dc_2.W w = new dc_2.W(ctx);
        fs f = new fs();
        f.d = w;
        // Kinds 12, 20 and 25 reach the same WebView through different holders, and each must
        // evaluate its own script.
        for (Object[] c : new Object[][] {{12, new dc_2(w), "a()"}, {20, f, "b()"}, {25, w, "c()"}}) {
            run((int) c[0], c[1], c[2]);
            assertEquals(c[2], shadowOf(w).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void kind16Gmsg() {
        oi handler = new oi();
        ki adView = new ki();
        handler.b.Z = adView;
        // With no e1 set, the message is dropped without error; once e1 is set, the URI is parsed
        // and handed over.
        run(16, handler, "gmsg://x");
        adView.e1 = new pi();
        run(16, handler, "gmsg://y");
        assertEquals(List.of(Uri.parse("gmsg://y")), adView.e1.handled);
    }

    @Test
    public void kind17Reporter() {
        Xj x = new Xj();
        x.a = ctx;
        // This first run checks only that no exception escapes.
        run(17, x, new Exception());
        FlagStore.SHARED.set(L8_2.S9, true);
        run(17, x, new Exception());
        assertTrue(x.h == ue.SAMPLED && x.i == ue.UNSAMPLED);
    }

    @Test
    public void kind26OverlayService() {
        ue state = new ue();
        state.T0 = new EH("lmd");
        state.V0 = new ZD(() -> {});
        state.R0 = true;
        ((List<Runnable>) state.U0).add(() -> got.add("queued"));
        aE c = new aE();
        c.Y = state;
        Binder b = new Binder();
        // Kind 26 stores the binder, clears R0, and runs and then empties the pending runnables.
        run(26, c, b);
        assertSame(b, ((BD) state.Y0).asBinder());
        assertTrue(!state.R0 && ((List<?>) state.U0).isEmpty());
        assertEquals(List.of("queued"), got);
        // A null binder makes run() throw NullPointerException.
        assertThrows(NullPointerException.class, () -> run(26, c, null));
    }

    @Test
    public void kind27PlayerEvent() {
        EventDispatcher d = new EventDispatcher();
        d.listener = got::add;
        hS r = new hS();
        r.p2 = d;
        MT mt = new MT();
        mt.a = r;
        // The first run has no handler set and passes a string; it must add nothing to got.
        run(27, mt, "dropped");
        d.handler = new Handler(Looper.getMainLooper());
        NR n = new NR();
        // Delivery is posted to the main looper, so the event arrives only after the looper is
        // idled.
        run(27, mt, n);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(n), got);
    }
}
