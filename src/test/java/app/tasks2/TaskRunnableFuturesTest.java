/*
 * Tests the TaskRunnable kinds built on futures: copying an outcome between futures, delivery from
 * a producer to a sink, flag snapshot storage, and continuation tasks. Each helper prepares a
 * source that is already complete, runs one TaskRunnable inline and reads the outcome back.
 * ExecutionException is unwrapped so that value, cause and cancellation can be compared directly.
 */
package app.tasks2;

import static org.junit.Assert.*;

import async.ReportTask;
import com.google.android.gms.internal.measurement.*;
import com.google.common.util.concurrent.SettableFuture;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import tasks.*;
import work.SafeCompleterFuture;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableFuturesTest {
    /**
     * Returns the copied value, the failure cause or "cancelled", and checks that the reference to
     * the input was dropped after copying.
     */
    private static Object copy(SettableFuture<Object> in) throws Exception {
        SafeCompleterFuture out = new SafeCompleterFuture(in);
        new TaskRunnable(2, in, out).run();
        assertNull(out.input);
        try {
            return out.isCancelled() ? "cancelled" : out.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void kind2CopyOutcome() throws Exception {
        SettableFuture<Object> ok = SettableFuture.create(), bad = SettableFuture.create(), gone = SettableFuture.create();
        IOException io = new IOException();
        ok.set("v");
        bad.setException(io);
        gone.cancel(false);
        assertEquals("v", copy(ok));
        assertSame(io, copy(bad));
        assertEquals("cancelled", copy(gone));
    }

    @Test
    public void kind3ProduceToSink() {
        pipeline.Result r = new pipeline.Result();
        Object[] got = new Object[1];
        // Kind 3 calls the producer and hands its result to the sink.
        new TaskRunnable(3, (pipeline.ResultSink) x -> got[0] = x, (producer.ResultProducer) () -> r).run();
        assertSame(r, got[0]);
    }

    private final v6_2 local = new v6_2();

    private h7_2 store(boolean always) {
        // The inline executor makes the writes to local happen synchronously; always is the
        // constructor flag under test.
        return new h7_2(new d6_2(() -> local, Runnable::run), "flags", always);
    }

    /**
     * Completes the future with the value, or fails it when given an exception, before kind 28
     * consumes it.
     */
    private static void run(h7_2 store, Object snap) {
        SnapshotFuture t = new SnapshotFuture();
        if (snap instanceof Exception) t.setException((Exception) snap); else t.set(snap);
        new TaskRunnable(28, store, t).run();
    }

    private static y7_2 snap(String v) {
        return new y7_2("key", java.util.Map.of("f", v));
    }

    @Test
    public void kind28Snapshots() {
        h7_2 s = store(false), always = store(true);
        // Without always, the snapshot is kept in the store and nothing is committed to local.
        run(s, snap("1"));
        assertEquals(snap("1"), s.a.data);
        assertTrue(local.a.committed.isEmpty());
        // With always, both snapshots are committed and the counter reaches 2.
        run(always, snap("1"));
        run(always, snap("2"));
        assertEquals(snap("2"), always.a.data);
        assertEquals(2, always.g.a.get());
        assertEquals(2, local.a.committed.size());
        int[] calls = new int[1];
        s.b.e.set(() -> calls[0]++);
        // Repeating the stored snapshot fires no callback. A different one fires it once, yet the
        // stored data stays at "1" and the counter at 1.
        run(s, snap("1"));
        assertEquals(0, calls[0]);
        run(s, snap("2"));
        assertEquals(1, calls[0]);
        assertEquals(snap("1"), s.a.data);
        assertEquals(1, s.g.a.get());
    }

    @Test
    public void kind28FailedFuture() {
        // A SecurityException is dropped silently, while an IOException writes one log line under
        // FlagStore.
        run(store(false), new SecurityException());
        assertTrue(ShadowLog.getLogsForTag("FlagStore").isEmpty());
        run(store(false), new IOException());
        assertEquals(1, ShadowLog.getLogsForTag("FlagStore").size());
    }

    private static Object continueWith(Continuation c, ReportTask next) {
        ReportTask src = new ReportTask(), out = new ReportTask();
        src.setResult(1);
        // The source is already complete, so running applies the continuation at once.
        new TaskRunnable(new ContinueWithTask(c, out), src).run();
        // The task returned by the continuation completes only here, after run(), and out still
        // takes its result.
        if (next != null) next.setResult("v");
        return out.getException() != null ? out.getException() : out.getResult();
    }

    @Test
    public void continueWithTask() {
        ReportTask next = new ReportTask();
        assertEquals("v", continueWith(t -> next, next));
        IOException io = new IOException();
        assertSame(io, continueWith(t -> { throw io; }, null));
        // A wrapper around an Exception is unwrapped to its cause; a wrapper around an Error is
        // kept as it is.
        assertSame(io, continueWith(t -> { throw new WrappedExecutionException(io); }, null));
        assertTrue(continueWith(t -> { throw new WrappedExecutionException(new Error()); }, null) instanceof WrappedExecutionException);
        // A continuation that returns null fails the task with this message.
        assertEquals("Continuation returned null", ((Exception) continueWith(t -> null, null)).getMessage());
    }
}
