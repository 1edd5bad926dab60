// Stand-in for Play services' Task with its TaskCompletionSource state (no registry serves play-services-tasks).
package tasks;

import app.async.TaskCompleteListener;
import app.async.TaskHandle;
import gmstasks.PendingTask;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class Task extends PendingTask implements TaskHandle {
    private boolean done, canceled;
    private Object result;
    private Exception error;
    private final List<Runnable> waiting = new ArrayList<>();

    @Override
    public synchronized boolean isSuccessful() { return done && !canceled && error == null; }

    @Override
    public synchronized Exception getException() { return error; }

    @Override
    public synchronized Object getResult() {
        if (!done) throw new IllegalStateException("Task is not yet complete");
        // Unlike Play services, a failure is wrapped in a plain RuntimeException, not
        // RuntimeExecutionException, and a canceled task returns null instead of throwing
        // CancellationException.
        if (error != null) throw new RuntimeException(error);
        return result;
    }

    /**
     * Returns false on a second completion, where TaskCompletionSource.setResult throws
     * IllegalStateException.
     */
    public boolean setResult(Object value) { return finish(value, null, false); }

    public boolean setException(Exception e) { return finish(null, e, false); }

    public boolean cancel() { return finish(null, null, true); }

    private boolean finish(Object value, Exception e, boolean cancel) {
        List<Runnable> run;
        synchronized (this) {
            if (done) return false;
            done = true;
            result = value;
            error = e;
            canceled = cancel;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
        return true;
    }

    private Task on(Executor executor, Runnable r) {
        synchronized (this) {
            if (!done) {
                waiting.add(() -> executor.execute(r));
                return this;
            }
        }
        executor.execute(r);
        return this;
    }

    public Task addSuccessListener(Executor e, SuccessListener l) {
        return on(e, () -> { if (isSuccessful()) l.onSuccess(result); });
    }

    public Task addFailureListener(Executor e, FailureListener l) {
        return on(e, () -> { if (error != null) l.onFailure(error); });
    }

    public Task addCanceledListener(Executor e, CanceledListener l) {
        return on(e, () -> { if (canceled) l.onCanceled(); });
    }

    public Task addOnCompleteListener(Executor e, TaskCompleteListener l) {
        return on(e, () -> l.onTaskResult(this));
    }
}
