/*
 * Tests the measurement-side TaskRunnable kinds: trigger-URI registration with its backoff,
 * delayed tasks, enabling measurement, queueing newer URIs and remote-config replies. A
 * MeasurementApp supplies the settings and a worker thread. onWorker submits a task to that thread
 * and waits, so any check that must run there sees its results, and any exception surfaces from
 * get().
 */
package app.tasks2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.common.util.concurrent.SettableFuture;
import java.io.IOException;
import java.util.List;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import support.JobServiceHolder;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableMeasurementTest {
    private final MeasurementApp app = new MeasurementApp(RuntimeEnvironment.getApplication(), "id");
    private final AppSettings s = app.appSettings;

    /**
     * get() blocks until the worker has run r, and rethrows its failure wrapped in
     * ExecutionException.
     */
    private void onWorker(Runnable r) throws Exception { app.workerThread.executor.submit(r).get(); }

    /**
     * Builds a kind 0 task whose callback reports the future's outcome to the settings for the
     * given URI.
     */
    private TaskRunnable registered(Object future, TriggerUri u) { return new TaskRunnable(0, future, new TriggerRegistrationCallback(s, u)); }

    @Test
    public void kind0Registered() throws Exception {
        SettableFuture<Object> f = SettableFuture.create();
        f.set(null);
        s.registrationInProgress = true;
        s.backoffStep = 4;
        s.getPendingTriggerUris().add(new TriggerUri("n", 9, 4));
        // TriggerUri takes name, timestamp and source. Success records timestamp 50 for source 3,
        // resets backoffStep from 4 to 1 and clears the pending list, while registrationInProgress
        // stays true.
        onWorker(registered(f, new TriggerUri("t", 50, 3)));
        assertEquals(Long.valueOf(50), app.consentSettings.getTriggerUriTimestamps().get(3));
        assertEquals(1, s.backoffStep);
        assertTrue(s.registrationInProgress && s.getPendingTriggerUris().isEmpty());
        TaskRunnable r = registered(f, null);
        assertEquals("TaskRunnable{" + r.second + "}", r.toString());
    }

    @Test
    public void kind0FailedFuture() {
        FutureValue failed = new FutureValue();
        failed.setException(new IOException());
        SettableFuture<Object> guavaFailed = SettableFuture.create(), cancelled = SettableFuture.create();
        guavaFailed.setException(new IOException());
        cancelled.cancel(false);
        // A failed FutureValue, a failed Guava future and a cancelled one all count as failures.
        // Each re-queues its URI, giving three pending, backoffStep ends at 8, and no timestamp is
        // recorded.
        for (Object f : List.of(failed, guavaFailed, cancelled)) registered(f, new TriggerUri("u", 1, 1)).run();
        assertEquals(8, s.backoffStep);
        assertEquals(3, s.getPendingTriggerUris().size());
        assertNull(app.consentSettings.getTriggerUriTimestamps().get(1));
    }

    @Test
    public void kind6DelayedTask() throws Exception {
        int[] fired = new int[1];
        DelayedTask d = new DelayedTask((Runnable) () -> fired[0]++, 0);
        d.scheduledAt = 5;
        TaskRunnable r = new TaskRunnable(d, new WorkerOwner(app));
        // The first run is on the test thread and the second on the worker; together they fire the
        // runnable once and leave scheduledAt at 0.
        r.run();
        onWorker(() -> {});
        onWorker(r);
        assertEquals(1, fired[0]);
        assertEquals(0, d.scheduledAt);
    }

    @Test
    public void kind7Enabled() {
        new TaskRunnable(s, false).run();
        assertFalse(app.consentSettings.measurementEnabled.get());
    }

    @Test
    public void kind8QueueNewerUris() throws Exception {
        Bundle b = new Bundle();
        // The stored state says source 3 was last seen at timestamp 100.
        b.putIntArray("uriSources", new int[] {3});
        b.putLongArray("uriTimestamps", new long[] {100});
        app.consentSettings.triggerUriStore.set(b);
        s.registrationInProgress = true;
        TriggerUri same = new TriggerUri("a", 100, 3), newer = new TriggerUri("b", 101, 3), other = new TriggerUri("c", 1, 4);
        // The URI at the stored timestamp 100 is dropped and the newer one at 101 is queued.
        // Source 4, which has no stored entry, is queued as well.
        onWorker(new TaskRunnable(8, s, List.of(same, newer, other)));
        assertEquals(List.of(newer, other), List.of(s.getPendingTriggerUris().toArray()));
        // Running with an empty list directly on the test thread throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(8, s, List.of()).run());
    }

    @Test
    public void kind9RemoteEnabled() {
        Bundle[] got = new Bundle[1];
        u3_2 receiver = bundle -> got[0] = bundle;
        AppMeasurementDynamiteService svc = new AppMeasurementDynamiteService(app);
        new TaskRunnable(svc, receiver).run();
        // The reply bundle's "r" follows app.remoteEnabled: false at first, then true once it is
        // set.
        assertFalse(got[0].getBoolean("r", true));
        app.remoteEnabled = true;
        new TaskRunnable(svc, receiver).run();
        assertTrue(got[0].getBoolean("r"));
        app.eventFactory.initialized = false;
        // With the event factory not initialised, the call throws instead of replying.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(svc, receiver).run());
    }

    @Test
    public void kind10FinishJob() {
        JobServiceHolder holder = new JobServiceHolder();
        AppMeasurementJobService service = Robolectric.setupService(AppMeasurementJobService.class);
        holder.service = service;
        // Kind 10, given null as its second argument, marks the held service's job finished.
        new TaskRunnable(10, holder, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
    }
}
