/*
 * Runs TaskRunnable with each numbered task type against a MeasurementApp and checks what each
 * type does to the app's settings, event store, service client and logs. Most tasks run on the
 * app's worker thread through onWorker, which waits for completion and rethrows the task's own
 * exception so that assertThrows sees it instead of ExecutionException. service is a fake uploader
 * that records the calls it gets and throws when fail is set.
 */
package app.tasks;

import static org.junit.Assert.*;

import analytics.BatchInfo;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import connection.ServiceConnectionInfo;
import interception.EventInterceptor;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableMeasurementTest {
    MeasurementApp app = new MeasurementApp(RuntimeEnvironment.getApplication(), "1:42:android:ab");
    ConsentTask client = app.getServiceClient();
    List<Object> calls = new ArrayList<>();
    RemoteException fail;
    /**
     * Records each record or entry it receives in calls, in order; onAppBackgrounded throws fail
     * when it is set.
     */
    BatchUploader service = new BatchUploader() {
        public String getAppInstanceId(analytics.SessionRecord r) { calls.add(r); return "iid"; }
        public void updateBatchStatus(analytics.SessionRecord r, BatchInfo i) {}
        public void onAppBackgrounded(SessionRecord r) throws RemoteException { if (fail != null) throw fail; calls.add(r); }
        public void setConditionalUserProperty(EventEntry e, SessionRecord r) { calls.add(e); }
    };

    void onWorker(Runnable r) throws Throwable {
        // Unwraps ExecutionException so the task's own failure type reaches the test.
        try { app.workerThread.executor.submit(r).get(); } catch (ExecutionException e) { throw e.getCause(); }
    }

    void run(int t, Object a, Object b) throws Throwable { onWorker(new TaskRunnable(t, a, b)); }

    @Test public void type7() throws Throwable {
        client.service = service;
        AtomicReference<Bundle> got = new AtomicReference<>();
        // Type 7 gets the instance id from the connected service, returns it in the bundle under
        // key r and caches it in appSettings.
        run(7, (u3_2) got::set, new AppMeasurementDynamiteService(app));
        assertEquals("iid", got.get().getString("r"));
        assertEquals("iid", app.appSettings.appInstanceId.get());
    }

    @Test public void types8And9() throws Throwable {
        EventStoreHolder h = new EventStoreHolder(new EventStore(app));
        SessionRecord rec = new SessionRecord("pkg", "gmp");
        // Type 9 stores the session. Type 8 then sets property p for a known app, removes p when
        // the value is null, ignores an unknown app and rejects an empty app id.
        run(9, h, rec);
        assertSame(rec, h.store.findSession("pkg"));
        run(8, entry("pkg", "v"), h);
        assertEquals("v", h.store.properties.get("pkg").get("p"));
        run(8, entry("pkg", null), h);
        assertFalse(h.store.properties.get("pkg").containsKey("p"));
        run(8, entry("other", "v"), h);
        assertNull(h.store.properties.get("other"));
        assertThrows(IllegalArgumentException.class, () -> run(8, entry("", "v"), h));
    }

    static EventEntry entry(String appId, Object v) {
        // Only the app id and the value of property p vary between entries.
        return new EventEntry(appId, "", new PendingEventTask(0, v, "p", ""), 0, true, null, null, 0, null, 0, null);
    }

    @Test public void type10() throws Throwable {
        client.service = service;
        Bundle b = new Bundle();
        b.putString("app_id", "pkg");
        b.putString("expired_event_name", "gone");
        b.putLong("creation_timestamp", 7);
        // Without a name the task throws NullPointerException. With a name, the service gets an
        // entry with a null value and the expired event name. The name 1bad sends nothing, and
        // with measurement disabled only a debug message is logged.
        assertThrows(NullPointerException.class, () -> run(10, b, app.appSettings));
        b.putString("name", "p");
        run(10, b, app.appSettings);
        EventEntry e = (EventEntry) calls.get(0);
        assertNull(e.property.getValue());
        assertEquals("gone", e.expiredEvent.name);
        b.putString("expired_event_name", "1bad");
        run(10, b, app.appSettings);
        assertEquals(1, calls.size());
        app.enabled = false;
        run(10, b, app.appSettings);
        assertEquals("Conditional property not cleared since app measurement is disabled", app.logger.debug.last);
    }

    @Test public void type11() {
        // The flag is looked up under the app id joined to the flag name by a colon, and the value
        // found is set into the reference.
        app.config.values.put("1:42:android:ab:" + MeasurementFlags.lookupFlag.name, "on");
        AtomicReference<Object> ref = new AtomicReference<>();
        new TaskRunnable(app.appSettings, ref).run();
        assertEquals("on", ref.get());
    }

    @Test public void type12() throws Throwable {
        AppMeasurementDynamiteService s = new AppMeasurementDynamiteService(app);
        EventInterceptor i = new EventInterceptor(1);
        // Runs the (service, interceptor) form first; type 12 then installs i, and installing
        // another interceptor throws.
        onWorker(new TaskRunnable(s, i));
        run(12, i, s);
        assertSame(i, app.appSettings.interceptor);
        assertEquals("EventInterceptor already set.", assertThrows(IllegalStateException.class, () -> run(12, new EventInterceptor(1), s)).getMessage());
    }

    @Test public void type13() {
        app.appSettings.appInstanceId.set("x");
        // Type 13 leaves the cached instance id in place with argument a and clears it with
        // argument b.
        new TaskRunnable(13, app.appSettings, "a").run();
        assertEquals("x", app.appSettings.appInstanceId.get());
        new TaskRunnable(13, app.appSettings, "b").run();
        assertNull(app.appSettings.appInstanceId.get());
    }

    @Test public void type14() throws Throwable {
        SessionRecord rec = new SessionRecord("pkg", "gmp");
        // With no service only a warning is logged, with a service the record is forwarded, and on
        // RemoteException an error is logged.
        run(14, rec, client);
        assertEquals("Failed to send app backgrounded", app.logger.warn.last);
        client.service = service;
        run(14, rec, client);
        assertSame(rec, calls.get(0));
        fail = new RemoteException();
        run(14, rec, client);
        assertTrue(app.logger.error.last.contains("to the service"));
    }

    @Test public void types15And16() throws Throwable {
        ServiceHolder h = client.connection;
        // Work queued while disconnected starts a connection attempt, which sets connecting.
        client.runOrQueue(() -> calls.add("queued"));
        assertTrue(h.connecting);
        // Type 15 clears connecting, stores the uploader and runs the queued work.
        run(15, service, h);
        assertFalse(h.connecting);
        assertSame(service, client.batchUploader);
        assertEquals(List.of("queued"), calls);
        assertEquals("Connected to service", app.logger.debug.last);
        // Disconnect info clears the service and schedules one retry; shutdownNow drops that retry
        // so it cannot fire during the test.
        new TaskRunnable(h, new ServiceConnectionInfo(7777)).run();
        assertNull(client.service);
        assertEquals(1, ((ScheduledThreadPoolExecutor) client.retryExecutor).getQueue().size());
        client.retryExecutor.shutdownNow();
        client.runOrQueue(() -> calls.add("later"));
        // Type 16 runs the work queued after the disconnect, so later lands at index 1.
        new TaskRunnable(16, new ServiceConnectionInfo(1), h).run();
        assertEquals("later", calls.get(1));
    }
}
