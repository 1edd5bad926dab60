/*
 * Exercises TaskRunnable under Robolectric: its int first argument picks which action run()
 * performs on the two objects it is given. Each test builds the collaborators, runs one
 * TaskRunnable synchronously and checks the side effects left in fields, shared preferences,
 * shadows or static registries. The shared fields and the static flags in AdsConfig.instance and
 * JsSupport carry state between steps, so reset() clears them after every test.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adsconfig.*;
import adsruntime.*;
import adview.*;
import android.content.*;
import android.os.*;
import android.view.View;
import appset.AppSetIdStore;
import com.google.android.gms.internal.ads.*;
import completion.AppSetIdCallback;
import executor.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import jsview.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import packages.PackageTask;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    Context ctx = RuntimeEnvironment.getApplication();
    List<String> seen = new ArrayList<>();
    ProgressTracker tracker = new ProgressTracker();
    /**
     * Each report forwarded to the lambda becomes the id "s/k" joined to the value, so "s/k=1.5"
     * in seen proves that exactly one report was forwarded.
     */
    ProgressCallback cb = new ProgressCallback(tracker, "s", "k", (id, p) -> seen.add(id + "=" + p));

    /**
     * Marks the tracker busy before the run and asserts that run() clears it, so every call also
     * checks that busy is released on success and on failure. Returns the failure the callback
     * recorded, which later calls replace.
     */
    Throwable progress(ResultFuture f) {
        tracker.busy.set(true);
        new TaskRunnable(0, f, cb).run();
        assertFalse(tracker.busy.get());
        return cb.failure;
    }

    static ResultFuture done(Object v) {
        ResultFuture f = new ResultFuture();
        f.set(v);
        return f;
    }

    @Test public void type0() {
        assertNull(progress(done(1.5f)));
        assertEquals(1.5f, tracker.progress, 0);
        // The second, lower value must add nothing to seen, so only the first report is forwarded.
        progress(done(0.5f));
        assertEquals(List.of("s/k=1.5"), seen);
    }

    @Test public void type0Fail() {
        ResultFuture f = new ResultFuture();
        // A future that is not done yet gives a failure whose message embeds the future's
        // toString, and run() returns without waiting for it.
        assertEquals("Future was expected to be done: " + f, progress(f).getMessage());
        IOException e = new IOException();
        f.setException(e);
        assertSame(e, progress(f));
    }

    @Test public void toStrings() {
        // A null future is accepted here because toString shows only the callback.
        assertEquals("TaskRunnable{" + cb + "}", new TaskRunnable(0, null, cb).toString());
        Descriptor d = new Descriptor() {};
        assertNull(d.getLabel());
        assertNull(d.getSummary());
    }

    String appSetId() {
        AppSetIdStore store = new AppSetIdStore(null, 0);
        // The constructor receives null, so the context is assigned to the field afterwards,
        // before run().
        store.context = ctx;
        AppSetIdCallback done = new AppSetIdCallback();
        new TaskRunnable(1, store, done).run();
        assertNull(done.error);
        assertEquals(1, done.result.getScope());
        return done.result.getId();
    }

    @Test public void type1() {
        SharedPreferences p = AppSetIdStore.getPreferences(ctx);
        String id = appSetId();
        assertEquals(id, p.getString("app_set_id", null));
        assertTrue(p.getLong("app_set_id_creation_time", 0) > 0);
        // A second request made soon after returns the same stored id.
        assertEquals(id, appSetId());
        // This is 391 days at 86,400,000 ms per day before now; an id last used that long ago must
        // be replaced on the next request.
        long old = System.currentTimeMillis() - 391L * 86_400_000L;
        p.edit().putLong("app_set_id_last_used_time", old).commit();
        assertNotEquals(id, appSetId());
    }

    @Test public void type5() {
        // The executor passed in runs tasks inline, so all effects are visible as soon as w.run()
        // returns.
        SequentialExecutor ex = new SequentialExecutor(Runnable::run);
        TaskRunnable w = new TaskRunnable(ex);
        ex.queue.add(() -> seen.add("1"));
        ex.queue.add(() -> { throw new RuntimeException("boom"); });
        ex.queue.add(() -> seen.add(w.toString()));
        // The RuntimeException from the second task must not stop the drain: the third task still
        // runs and sees the worker report running= from inside. Afterwards the state is IDLE and
        // runCount is 1.
        w.run();
        assertEquals("1", seen.get(0));
        assertTrue(seen.get(1).startsWith("SequentialExecutorWorker{running="));
        assertEquals("SequentialExecutorWorker{state=IDLE}", w.toString());
        assertEquals(1, ex.runCount);
        ex.queue.add(() -> { throw new AssertionError(); });
        // An Error escapes run(), yet the state is still put back to IDLE.
        assertThrows(AssertionError.class, w::run);
        assertEquals(WorkerState.IDLE, ex.state);
        // With the state forced to RUNNING, run() must execute nothing, so seen keeps its two
        // entries.
        ex.state = WorkerState.RUNNING;
        ex.queue.add(() -> seen.add("3"));
        w.run();
        assertEquals(2, seen.size());
    }

    static void run(int t, Object a, Object b) { new TaskRunnable(t, a, b).run(); }

    /**
     * Writes into the process-wide AdsConfig.instance flags, which outlive a single test.
     */
    static void flag(F8 f, boolean on) { AdsConfig.instance.flags.set(f, on); }

    /**
     * Clears every flag and override a test may set, so that later tests start from defaults.
     */
    @After public void reset() { flag(L8_2.K4, false); flag(L8_2.Q4, false); flag(L8_2.i1, false); JsSupport.evaluateSupported = null; }

    @Test public void type2() {
        BaseAdView v = new BaseAdView(ctx);
        AdRequest r = new AdRequest();
        r.parcel = "req";
        // Kind 2 hands the request's parcel to the view's loader.
        run(2, v, r);
        assertEquals(List.of("req"), v.adLoader.loaded);
        v.adLoader = new BaseAdView.Loader() { public void load(Object p) { throw new IllegalStateException(); } };
        // A throwing loader must not escape run(); the failure is tagged "BaseAdView.loadAd"
        // instead.
        run(2, v, r);
        assertTrue(ue.SAMPLED.tags.contains("BaseAdView.loadAd"));
    }

    @Test public void type3() {
        JsWebView w = new JsWebView(ctx);
        // With evaluateSupported left null, the script goes through evaluateJavascript.
        run(3, w, "go()");
        assertEquals("go()", shadowOf(w).getLastEvaluatedJavascript());
        // Forcing the flag to false makes the script load as a javascript: URL instead.
        JsSupport.evaluateSupported = false;
        run(3, w, "stop()");
        assertEquals("javascript:stop()", shadowOf(w).getLastLoadedUrl());
    }

    @Test public void type4() {
        // Passes a start time 50 ms before now; the Robolectric clock does not advance on its own
        // here, so the logged duration is exactly 50.
        run(4, new cs(), SystemClock.elapsedRealtime() - 50);
        assertTrue(ClearcutLogger.timings.contains("cld_r=50"));
    }

    @Test public void type6() {
        PackageTask t = new PackageTask(ctx, "pkg", 1);
        run(6, t, new Gg());
        assertTrue(AdsGlobals.instance.packageHelper.isRegistered(ctx, "pkg", 1));
        // The first run registers the package without a follow-up; a second run on the same task
        // sets followedUp.
        assertFalse(t.followedUp);
        run(6, t, new Gg());
        assertTrue(t.followedUp);
    }

    @Test public void type17() {
        bl loader = new bl();
        GQ gq = new GQ();
        loader.R0 = gq;
        nQ req = new nQ();
        run(17, loader, req);
        assertEquals(List.of(1020), gq.Y.e1.codes);
        assertEquals(1, req.dispatched);
    }

    @Test public void type18() {
        v7_2 v = new v7_2();
        flag(L8_2.K4, true);
        run(18, v, ctx);
        assertFalse(v.b);
    }

    @Test public void type19() {
        dc_2 d = new dc_2(new dc_2.W(ctx));
        run(19, d, "<p>");
        assertEquals("<p>", shadowOf(d.Y).getLastLoadData().data);
    }

    @Test public void type20() throws Exception {
        File f = File.createTempFile("pipe", "bin");
        byte[] data = new byte[300];
        boolean[] closed = {false};
        // close() is overridden to record that kind 20 closes the stream once it has written.
        run(20, new ParcelFileDescriptor.AutoCloseOutputStream(ParcelFileDescriptor.open(f, 0x20000000)) { public void close() { closed[0] = true; } }, data);
        assertTrue(closed[0]);
        byte[] out = Files.readAllBytes(f.toPath());
        // 300 data bytes plus a 4-byte prefix give 304 bytes. 300 is 0x0000012C, so the prefix
        // holds the length as a big-endian int.
        assertEquals(304, out.length);
        assertArrayEquals(new byte[] {0, 0, 1, 0x2C}, Arrays.copyOf(out, 4));
    }

    @Test public void types21To27() throws Exception {
        mh m = new mh();
        // Kind 21 with W0 unset must complete without throwing.
        run(21, m, "x");
        m.W0 = new Zg();
        run(21, m, "boom");
        assertEquals(List.of("exception", "what", "ExoPlayerAdapter exception", "extra", "boom"), m.W0.events.get(0));
        ki k = new ki();
        run(22, k, "u");
        assertEquals(List.of("u"), k.urls);
        boolean[] ran = {false};
        run(23, new oj(), (Runnable) () -> ran[0] = true);
        assertTrue(ran[0]);
        nk n = new nk();
        run(24, n, new JSONObject("{\"a\":1}"));
        assertEquals(List.of("AFMA_updateActiveView{\"a\":1}"), n.Y.sent);
        KU ku = new KU();
        Zs zs = new Zs();
        zs.value = "v";
        run(26, zs, ku);
        assertEquals("v", ku.a.get());
        xs src = new xs();
        src.value = "r";
        Object[] got = {null};
        run(27, src, (Nb_2) v -> got[0] = v);
        assertEquals("r", got[0]);
        // A RemoteException from the receiver must not escape run().
        run(27, src, (Nb_2) v -> { throw new RemoteException(); });
    }

    interface Both extends fq, n6_2 {}

    @Test public void type25() {
        Ap ap = new Ap();
        Both l = new Both() {};
        // This constructor takes the listener as one object that must implement both interfaces.
        new TaskRunnable(ap, l).run();
        assertEquals(List.of(l), ap.listeners);
        // The cast happens in the constructor, so a listener that implements only fq fails before
        // run() is reached.
        assertThrows(ClassCastException.class, () -> new TaskRunnable(ap, new fq() {}));
    }

    @Test public void type28() {
        GB gb = new GB();
        View v = new View(ctx);
        flag(L8_2.Q4, true);
        // With Q4 set but CB.a.a still false, nothing is recorded; the view appears as NOT_VISIBLE
        // only once CB.a.a is true as well.
        run(28, gb, v);
        assertTrue(gb.obstructions.isEmpty());
        CB.a.a = true;
        run(28, gb, v);
        assertEquals(JB.NOT_VISIBLE, gb.obstructions.get(v));
    }

    @Test public void type29() {
        Nu nu = new Nu();
        nu.d.a = new AdCallback();
        ai web = new ai(ctx);
        web.listener = new mi();
        run(29, nu, web);
        assertSame(nu.d.a, web.listener.callback);
        assertEquals(0, web.destroyed);
        flag(L8_2.i1, true);
        // Kind -1 with i1 set must raise shown to 2 in total and destroy the view once.
        run(-1, nu, web);
        assertEquals(2, web.shown);
        assertEquals(1, web.destroyed);
    }
}
