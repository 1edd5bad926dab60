/*
 * Runs OutboxWakeWorker against a headless Flutter engine that the test plays through. The worker
 * boots the engine, waits for Dart to report a signal, destroys the engine and maps the signal and
 * attempt count to a result. When a request is active the worker defers without booting. The last
 * test schedules it from the outbox_wake channel as unique work.
 */
package com.jalrerix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import app.platform.bridge.ActiveRequestTracker;
import bridge.HeadlessOutboxRunner;
import com.google.common.util.concurrent.ListenableFuture;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutboxWakeWorkerTest extends MainActivityTestBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The runner's engine and the active count are static, so each test starts with neither.
        HeadlessOutboxRunner.engine = null;
        ActiveRequestTracker.INSTANCE.getActiveCount().set(0);
    }

    private static void await(BooleanSupplier cond) throws InterruptedException {
        // Polls up to 2000 times with 5 ms sleeps, about 10 s, idling the main looper each time
        // because the worker's work is posted there.
        for (int i = 0; i < 2000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(cond.getAsBoolean());
    }

    private Result run(int attempt, String signal) throws Exception {
        ListenableFuture<Result> f = new OutboxWakeWorker(ctx, new WorkerParameters(attempt)).startWork();
        // The engine exists only once the worker has booted it.
        await(() -> HeadlessOutboxRunner.engine != null);
        FlutterEngine engine = HeadlessOutboxRunner.engine;
        assertNotNull(engine.getDartExecutor().entrypoint);
        // Dart's report of the signal ends the run; done must be true for the call to have been
        // answered.
        assertTrue(engine.getDartExecutor().T0.callFromDart(HeadlessOutboxRunner.CHANNEL, "reportResult",
                java.util.Map.of("signal", signal)).done);
        await(f::isDone);
        // The engine is destroyed whatever the result.
        assertTrue(engine.isDestroyed());
        return f.get();
    }

    @Test
    public void doneSucceeds() throws Exception {
        assertSame(Result.success(), run(0, "done"));
    }

    @Test
    public void bootFailedRetriesUntilTheSixthAttempt() throws Exception {
        // Attempts count from zero, so attempt 4 is the fifth and still retries, while attempt 5,
        // the sixth, gives up with success.
        assertSame(Result.retry(), run(4, "bootFailed"));
        assertSame(Result.success(), run(5, "bootFailed"));
    }

    @Test
    public void activeRequestDefersWithoutBooting() throws Exception {
        // One active request is enough to defer; at attempt 5 the worker returns success instead
        // of retrying.
        ActiveRequestTracker.INSTANCE.getActiveCount().incrementAndGet();
        ListenableFuture<Result> f = new OutboxWakeWorker(ctx, new WorkerParameters(0)).startWork();
        await(f::isDone);
        assertSame(Result.retry(), f.get());
        f = new OutboxWakeWorker(ctx, new WorkerParameters(5)).startWork();
        await(f::isDone);
        assertSame(Result.success(), f.get());
    }

    @Test
    public void outboxWakeChannelEnqueuesTheWorker() throws Exception {
        launch(null);
        assertTrue(call("outbox_wake", "schedule").done);
        // The schedule call enqueues unique work under the name outbox_wake.
        ListenableFuture<Result> f = WorkManager.getInstance(ctx).uniqueWork.get("outbox_wake");
        await(f::isDone);
        assertSame(Result.retry(), f.get()); // deferred: the live activity's engine serves the outbox
        // The cancel call removes the unique work.
        call("outbox_wake", "cancel");
        assertTrue(WorkManager.getInstance(ctx).uniqueWork.isEmpty());
    }
}
