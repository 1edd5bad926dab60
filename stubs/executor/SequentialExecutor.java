// Stand-in for Guava's SequentialExecutor: runs submitted tasks one at a time, in order, on the delegate.
package executor;

import app.tasks.TaskRunnable;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
    private final Executor delegate;
    private final TaskRunnable worker = new TaskRunnable(this);

    public SequentialExecutor(Executor delegate) { this.delegate = delegate; }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (state == WorkerState.RUNNING || state == WorkerState.QUEUED) return;
            state = WorkerState.QUEUED;
        }
        // If the delegate throws, the task stays queued here, while Guava removes it again.
        delegate.execute(worker);
    }
}
