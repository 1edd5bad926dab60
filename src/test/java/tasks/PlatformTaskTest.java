/*
 * Runs the platform-facing TaskRunner kinds against the Robolectric application: the album picker,
 * report sending with backoff, constraint proxies, message acks and the default callable branch. A
 * shared MethodChannel result records successful replies into got. Reflection reaches private
 * Robolectric and library members where a test needs a pending broadcast result or a fresh
 * singleton.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.BroadcastReceiver.PendingResult;
import android.os.*;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlatformTaskTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();
    final io.flutter.plugin.common.MethodChannel.Result reply = new io.flutter.plugin.common.MethodChannel.Result() {
        public void success(Object r) { got.add(r); }
        public void error(String c, String m, Object d) {}
        public void notImplemented() {}
    };

    static void run(int kind, Object a, Object b, Object c) { new TaskRunner(kind, a, b, c, false).run(); }

    @Test public void kind5RepliesWithPickerAnswer() {
        gallery.AlbumPicker picker = new gallery.AlbumPicker(ctx);
        // Each reply is the negated toAlbum argument: false gives true and true gives false.
        for (boolean b : new boolean[] {false, true}) new TaskRunner(picker, reply, new io.flutter.plugin.common.MethodCall("m", Map.of("toAlbum", b))).run();
        assertEquals(List.of(true, false), got);
        // Without toAlbum, the task throws NullPointerException instead of replying.
        assertThrows(NullPointerException.class, () -> new TaskRunner(picker, reply, new io.flutter.plugin.common.MethodCall("m", Map.of())).run());
    }

    @Test public void kind21SendsResetsCounterAndWaitsCappedAtOneHour() {
        ShadowLog.setLoggable("FirebaseCrashlytics", 3);
        crashreports.BackoffPolicy policy = new crashreports.BackoffPolicy(60000, 2), slow = new crashreports.BackoffPolicy(1, 10);
        // The logged delays are what pins the policy down: policy at attempt 3 waits 0.01 s (at
        // least 8 ms of wall time is asserted), and slow at attempt 9 is capped to 3600.00 s.
        policy.attempt = 3;
        slow.attempt = 9;
        policy.state.attempts.set(5);
        reports.ReportPayload r = new reports.ReportPayload("s1");
        long t0 = System.nanoTime();
        run(21, r, new async.AppSetIdCallback(), policy);
        assertTrue(System.nanoTime() - t0 >= 8_000_000);
        assertEquals(List.of(r), policy.sent);
        // A successful send records the payload and resets the shared attempts counter from 5 to
        // 0.
        assertEquals(0, policy.state.attempts.get());
        // With the thread already interrupted, the one-hour wait must end at once or the test
        // would hang; the delay line is still logged.
        Thread.currentThread().interrupt();
        run(21, r, new async.AppSetIdCallback(), slow);
        // Only the first 20 characters of each message are compared, which is enough to cover the
        // delay figure.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("FirebaseCrashlytics")) got.add(l.msg.substring(0, 20));
        assertEquals(List.of("Delay for: 0.01 s fo", "Delay for: 3600.00 s"), got);
    }

    PendingResult pending() throws Exception {
        // create is private, so reflection builds a PendingResult whose shadow future shows
        // whether finish was called.
        Method m = ShadowBroadcastPendingResult.class.getDeclaredMethod("create", int.class, String.class, Bundle.class, boolean.class);
        m.setAccessible(true);
        return (PendingResult) m.invoke(null, 0, null, null, false);
    }

    boolean finished(PendingResult pr) { return ((ShadowBroadcastPendingResult) Shadow.extract(pr)).getFuture().isDone(); }

    @Test public void kind22SetsTheFourProxiesAndAlwaysFinishes() throws Exception {
        PendingResult pr = pending(), pr2 = pending();
        run(22, new Intent().putExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", true).putExtra("KEY_NETWORK_STATE_PROXY_ENABLED", true), ctx, pr);
        for (Class<?> c : new Class<?>[] {ConstraintProxy.BatteryNotLowProxy.class, ConstraintProxy.BatteryChargingProxy.class,
                ConstraintProxy.StorageNotLowProxy.class, ConstraintProxy.NetworkStateProxy.class})
            got.add(ctx.getPackageManager().getComponentEnabledSetting(new ComponentName(ctx, c)));
        // Only battery-not-low and network-state were enabled in the intent, giving PackageManager
        // states 1 (enabled) and 2 (disabled) for the four proxies in order.
        assertEquals(List.of(1, 2, 2, 1), got);
        assertTrue(finished(pr));
        // A null intent throws, yet its pending result is still finished.
        assertThrows(NullPointerException.class, () -> run(22, null, ctx, pr2));
        assertTrue(finished(pr2));
    }

    @Test public void kind23AcksWithMessageIdAndDistinctRequestIds() throws Exception {
        Field f = ManagerHolder.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Clears the static singleton so getInstance builds a fresh manager for this test.
        f.set(null, null);
        ManagerHolder mh = ManagerHolder.getInstance(ctx);
        CountDownLatch latch = new CountDownLatch(4);
        run(23, ctx, new MessageRequest(new Intent().putExtra("message_id", "m")), latch);
        // Before a package named com.google.android.gms is installed, nothing is delivered, though
        // the latch still counts down.
        assertTrue(mh.delivered.isEmpty());
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(ctx.getPackageManager()).installPackage(gms);
        // google.message_id takes priority over message_id, and google.product_id is copied into
        // the ack.
        run(23, ctx, new MessageRequest(new Intent().putExtra("google.message_id", "g1").putExtra("message_id", "m0").putExtra("google.product_id", 7)), latch);
        run(23, ctx, new MessageRequest(new Intent().putExtra("message_id", "m2")), latch);
        // An intent with no message id still counts the latch down but is not acknowledged, since
        // only two acks arrive.
        run(23, ctx, new MessageRequest(new Intent()), latch);
        assertEquals(0, latch.getCount());
        for (MessageAckRequest a : mh.delivered) got.add(a.requestId + a.data.getString("google.message_id") + a.data.get("google.product_id") + a.data.get("supports_message_handled"));
        // The two acks carry consecutive request ids just below nextId, so each ack takes a new
        // id.
        assertEquals(List.of((mh.nextId - 2) + "g17true", (mh.nextId - 1) + "m2nulltrue"), got);
    }

    @Test public void defaultKindPostsCallableResultOrNull() {
        TaskRunner t = new TaskRunner();
        // The no-argument constructor leaves the fields to be set directly: the callable, the
        // callback for its result, and the Handler that delivers it.
        t.primary = (adcache.ResultCallable) () -> "v";
        t.secondary = (listeners.ResultCallback) got::add;
        t.tertiary = new Handler(Looper.getMainLooper());
        t.run();
        // A callable that throws delivers null instead of propagating.
        t.primary = (adcache.ResultCallable) () -> { throw new Exception(); };
        t.run();
        // Both results wait on the main looper until it is idled.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("v", null), got);
    }
}
