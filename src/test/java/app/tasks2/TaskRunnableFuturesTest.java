package app.tasks2;

import static org.junit.Assert.*;

import async.ReportTask;
import com.google.android.gms.internal.measurement.d6_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.common.util.concurrent.SettableFuture;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import tasks.Continuation;
import tasks.ContinueWithTask;
import tasks.WrappedExecutionException;
import work.SafeCompleterFuture;

/** Kinds 2, 3, 28 and the continueWithTask default: future and task plumbing. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableFuturesTest {
    private static Object copy(SettableFuture<Object> in) throws Exception {
        SafeCompleterFuture out = new SafeCompleterFuture(in);
        new TaskRunnable(2, in, out).run();
        assertNull(out.input);
        if (out.isCancelled()) return "cancelled";
        try {
            return out.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void kind2CopiesValueFailureAndCancellation() throws Exception {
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
    public void kind3HandsProducedResultToSink() {
        pipeline.Result r = new pipeline.Result();
        pipeline.Result[] got = new pipeline.Result[1];
        new TaskRunnable(3, (pipeline.ResultSink) x -> got[0] = x, (producer.ResultProducer) () -> r).run();
        assertSame(r, got[0]);
    }

    private final v6_2 local = new v6_2();

    private h7_2 store(boolean always) {
        return new h7_2(new d6_2(() -> local, Runnable::run), "flags", always);
    }

    private static ActivityTracker done(Object snap) {
        ActivityTracker t = new ActivityTracker();
        if (snap instanceof Exception) t.setException((Exception) snap); else t.set(snap);
        return t;
    }

    private static y7_2 snap(String v) {
        return new y7_2("key", Collections.singletonMap("f", v));
    }

    @Test
    public void kind28InstallsFirstSnapshotAndPersistsOnlyWhenAlwaysStoring() {
        h7_2 s = store(false);
        new TaskRunnable(28, s, done(snap("1"))).run();
        assertEquals(snap("1"), s.a.data);
        assertEquals(1, s.g.a.get());
        assertTrue(local.a.committed.isEmpty());
        h7_2 always = store(true);
        new TaskRunnable(28, always, done(snap("1"))).run();
        new TaskRunnable(28, always, done(snap("2"))).run();
        assertEquals(snap("2"), always.a.data);
        assertEquals(2, always.g.a.get());
        assertEquals(2, local.a.committed.size());
    }

    @Test
    public void kind28DifferingSnapshotOnlyNotifiesListener() {
        h7_2 s = store(false);
        int[] calls = new int[1];
        s.b.e.set(() -> calls[0]++);
        new TaskRunnable(28, s, done(snap("1"))).run();
        new TaskRunnable(28, s, done(snap("1"))).run();
        assertEquals(0, calls[0]);
        new TaskRunnable(28, s, done(snap("2"))).run();
        assertEquals(1, calls[0]);
        assertEquals(snap("1"), s.a.data);
        assertEquals(1, s.g.a.get());
    }

    @Test
    public void kind28FailuresAreLoggedExceptSecurityAndWriteFailureFallsBack() {
        new TaskRunnable(28, store(false), done(new SecurityException())).run();
        assertTrue(ShadowLog.getLogsForTag("FlagStore").isEmpty());
        new TaskRunnable(28, store(false), done(new IOException())).run();
        assertTrue(ShadowLog.getLogsForTag("FlagStore").get(0).msg.startsWith("Unable to update local snapshot for flags"));
        local.a = new v6_2.Store() {
            @Override
            public Callable<Object> d(String key) {
                return () -> { throw new IOException(); };
            }
        };
        new TaskRunnable(28, store(true), done(snap("1"))).run();
        assertTrue(ShadowLog.getLogsForTag("FlagStore").get(1).msg.startsWith("Failed to update local snapshot for flags"));
    }

    private static Object continueWith(Continuation c, ReportTask next) {
        ReportTask src = new ReportTask(), out = new ReportTask();
        src.setResult(1);
        new TaskRunnable(new ContinueWithTask(c, out), src).run();
        if (next != null) next.setResult("v");
        return out.getException() != null ? out.getException() : out.getResult();
    }

    @Test
    public void continuationResultFollowsReturnedTask() {
        ReportTask next = new ReportTask();
        assertEquals("v", continueWith(t -> next, next));
    }

    @Test
    public void continuationFailuresFailTheResult() {
        IOException io = new IOException();
        assertSame(io, continueWith(t -> { throw io; }, null));
        assertSame(io, continueWith(t -> { throw new WrappedExecutionException(io); }, null));
        assertTrue(continueWith(t -> { throw new WrappedExecutionException(new Error()); }, null) instanceof WrappedExecutionException);
        assertEquals("Continuation returned null", ((Exception) continueWith(t -> null, null)).getMessage());
    }
}
