package app.tasks2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adconfig.FlagStore;
import adsclient.ClientEvent;
import adsclient.ListenerGroup;
import adsclient.MobileAdsSettingManager;
import adsclient.SettingManager;
import adsclient.RequestConfigurationParcel;
import adsinternal.AdsGlobals;
import adsutil.AdsExecutors;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.*;
import events.EventDispatcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import listener.InitializationListener;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPhoneWindow;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import overlay.AdOverlay;
import overlay.OverlayLauncher;
import overlay.OverlayLoader;
import services.ServicesUnavailableException;
import work.WorkRunnable;

/** The ads kinds: MobileAds initialization (1, 4, WorkRunnable 5), overlays, content fetch, inspector, events. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableAdsTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final List<Object> got = new ArrayList<>();
    private final List<Runnable> queued = new ArrayList<>();

    @Before
    public void reset() {
        MobileAdsSettingManager.instance = null;
        q9_2.a.value = q9_2.b.value = false;
        FlagStore.SHARED.set(L8_2.Ka, true);
        AdsExecutors.primary = AdsExecutors.secondary = queued::add;
        AdsGlobals.instance = new AdsGlobals();
    }

    private static void run(int kind, Object first, Object second) {
        new TaskRunnable(kind, first, second).run();
    }

    private void init(Object context) {
        run(1, context, (InitializationListener) got::add);
    }

    @Test
    public void kind1InitializesOnCallingThreadThenAnswersAtOnce() {
        init(ctx);
        MobileAdsSettingManager m = MobileAdsSettingManager.getInstance();
        assertEquals(Arrays.asList(true), got);
        assertTrue(m.initialized && !m.initializing && m.listeners.isEmpty());
        assertNotNull(m.settingManager.adapterCreator);
        assertNull(m.settingManager.requestConfiguration);
        init(ctx);
        assertEquals(Arrays.asList(true, true), got);
    }

    @Test
    public void kind1NullContextThrowsAfterQueueingAndLaterCallersWait() {
        assertThrows(IllegalArgumentException.class, () -> init(null));
        init(ctx);
        MobileAdsSettingManager m = MobileAdsSettingManager.getInstance();
        assertTrue(m.initializing && got.isEmpty());
        assertEquals(2, m.listeners.size());
    }

    @Test
    public void kind1BackgroundPathsRunKind4OrWorkRunnable() {
        q9_2.a.value = true;
        init(ctx);
        assertTrue(got.isEmpty());
        queued.get(0).run();
        assertEquals(Arrays.asList(true), got);
        reset();
        queued.clear();
        q9_2.b.value = true;
        init(ctx);
        assertTrue(queued.get(0) instanceof WorkRunnable && got.size() == 1);
        queued.get(0).run();
        assertEquals(2, got.size());
    }

    @Test
    public void kind1PushesRequestConfigurationAndSurvivesRemoteException() {
        FlagStore.SHARED.set(L8_2.Ka, null);
        MobileAdsSettingManager.getInstance().requestConfiguration.primarySetting = 1;
        init(ctx);
        assertEquals(1, MobileAdsSettingManager.getInstance().settingManager.requestConfiguration.primarySetting);
        MobileAdsSettingManager.instance = null;
        MobileAdsSettingManager m = MobileAdsSettingManager.getInstance();
        m.requestConfiguration.secondarySetting = 0;
        m.settingManager = new SettingManager() {
            @Override
            public void setRequestConfiguration(RequestConfigurationParcel p) throws RemoteException {
                throw new RemoteException();
            }
        };
        init(ctx);
        assertEquals(Arrays.asList(true, true), got);
    }

    @Test
    public void kind5SetsOverlayWindowBackground() {
        AdOverlay o = new AdOverlay();
        o.activity = Robolectric.buildActivity(Activity.class).create().get();
        OverlayLoader l = new OverlayLoader();
        l.overlay = o;
        BitmapDrawable d = new BitmapDrawable(ctx.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        run(5, l, d);
        assertSame(d, ((ShadowPhoneWindow) Shadow.extract(o.activity.getWindow())).getBackgroundDrawable());
    }

    @Test
    public void kind11QueuesNewTextContentOnce() {
        LinearLayout root = new LinearLayout(ctx);
        G6_2 t = new G6_2();
        run(11, root, t);
        TextView tv = new TextView(ctx);
        tv.setText("hello");
        root.addView(tv);
        run(11, root, t);
        run(11, root, t);
        assertEquals(1, t.S0.c.size());
        root.addView(new WebView(ctx));
        run(11, root, t);
        assertEquals(2, t.S0.c.size());
    }

    @Test
    public void kind11SkipsTaggedViewAndRecordsFailures() {
        C6_2 active = new C6_2();
        active.Z = ctx;
        AdsGlobals.instance.contentFetch.b = active;
        FlagStore.SHARED.set(L8_2.Y, "call_info");
        G6_2 t = new G6_2();
        t.b1 = "seen";
        TextView tv = new TextView(ctx);
        tv.setText("hello");
        tv.setTag(com.jalrerix.app.R.id.call_info, "seen");
        run(11, tv, t);
        assertTrue(t.S0.c.isEmpty());
        run(11, null, t);
        assertEquals(Arrays.asList("ContentFetchTask.fetchContent"), AdsGlobals.instance.appState.recorded);
        FlagStore.SHARED.set(L8_2.Y, null);
    }

    @Test
    public void kind13LaunchesOverlayActivityWithParcel() {
        zzbrw adapter = new zzbrw();
        adapter.a = ctx;
        AdOverlayInfoParcel p = new AdOverlayInfoParcel();
        run(13, p, adapter);
        Intent i = shadowOf(ctx).getNextStartedActivity();
        assertEquals("com.google.android.gms.ads.AdActivity", i.getComponent().getClassName());
        assertSame(p, i.getParcelableExtra(OverlayLauncher.EXTRA));
    }

    @Test
    public void kind14LoadsAdvertisingIdOrFailsWithoutPlayServices() throws Exception {
        Jg missing = new Jg();
        run(14, ctx, missing);
        assertTrue(missing.tryGetFailure() instanceof ServicesUnavailableException);
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(ctx.getPackageManager()).installPackage(gms);
        Jg first = new Jg(), second = new Jg();
        run(14, ctx, first);
        run(14, ctx, second);
        assertNotNull(first.get());
        assertEquals(first.get(), second.get());
    }

    @Test
    public void kind18NotifiesEmitterAndRecordsListenerErrors() {
        Xn x = new Xn();
        x.listener = got::add;
        run(18, x, "e");
        assertEquals(Arrays.asList("e"), got);
        x.listener = e -> { throw new IllegalStateException(); };
        run(18, x, "e");
        assertEquals(Arrays.asList("EventEmitter.notify"), AdsGlobals.instance.appState.recorded);
    }

    @Test
    public void kind19ReportsStateOnlyWithView() {
        Sp s = new Sp();
        s.b.f = "u";
        s.d.state = 1;
        run(19, s, null);
        assertTrue(s.a.reports.isEmpty());
        s.d.o = new View(ctx);
        run(19, s, new LinearLayout(ctx));
        s.d.state = 6;
        run(19, s, null);
        s.d.state = 3;
        run(19, s, null);
        assertEquals(Arrays.asList("u:1:true", "u:2:false", "u:1:false"), s.a.reports);
    }

    @Test
    public void kind21SendsInspectorJson() throws Exception {
        Ms ms = new Ms();
        ms.R0.k = "1";
        ms.R0.o = "{\"a\":1}";
        AdsGlobals.instance.appState.pluginName = "flutter";
        FlagStore.SHARED.set(L8_2.Z8, true);
        run(21, ms, "https://r");
        JSONObject j = new JSONObject(ms.S0.globals.get("window.inspectorInfo"));
        assertEquals("afma-sdk-a-v1", j.get("sdkVersion"));
        assertEquals("{}", j.get("networkExtras"));
        assertEquals("flutter", j.get("plugin"));
        assertEquals("https://r", j.get("redirectUrl"));
        assertFalse(j.has("serverData") || j.has("cld"));
        FlagStore.SHARED.set(L8_2.b9, true);
        ms.R0.x = "not json";
        run(21, ms, null);
        j = new JSONObject(ms.S0.globals.get("window.inspectorInfo"));
        assertTrue(j.has("isSimulator") && !j.has("uiStorage") && !j.has("redirectUrl"));
        assertEquals(Arrays.asList("Inspector.toJson"), AdsGlobals.instance.appState.recorded);
        FlagStore.SHARED.set(L8_2.b9, null);
        FlagStore.SHARED.set(L8_2.Z8, null);
    }

    @Test
    public void kinds22To24TellListenersAndTargets() {
        ListenerGroup g = new ListenerGroup();
        View v = new View(ctx);
        g.listeners.put("k", (EB) (view, s) -> got.add("l" + s));
        g.target = (WB) (view, s) -> got.add("t" + s);
        run(22, g, v);
        assertEquals(Arrays.asList("lNOT_VISIBLE", "tNOT_VISIBLE"), got);
        ClientEvent e = new ClientEvent();
        ly y = new ly();
        az z = new az();
        y.d.listener = z.d.listener = got::add;
        g.target = y;
        run(23, g, e);
        g.target = z;
        run(24, g, e);
        assertEquals(Arrays.asList("lNOT_VISIBLE", "tNOT_VISIBLE", e, e), got);
    }

    @Test
    public void kind25EvaluatesScript() {
        WebView w = new WebView(ctx);
        run(25, w, "f()");
        assertEquals("f()", shadowOf(w).getLastEvaluatedJavascript());
    }

    @Test
    public void kind27PostsPlayerEventOrDropsIt() {
        EventDispatcher d = new EventDispatcher();
        d.listener = got::add;
        hS r = new hS();
        r.p2 = d;
        MT mt = new MT();
        mt.a = r;
        NR n = new NR();
        run(27, mt, n);
        d.handler = new Handler(Looper.getMainLooper());
        run(27, mt, n);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(n), got);
    }
}
