// Stand-in for Guava's MoreExecutors.rejectionPropagatingExecutor (package-private in the served Guava).
package executor;

import app.tasks.ResultFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class ExecutorWrappers {
    public static Executor wrap(Executor executor, ResultFuture future) {
        // Always wraps; Guava returns directExecutor() unwrapped.
        return r -> {
            try {
                executor.execute(r);
            } catch (RejectedExecutionException e) {
                future.setException(e);
            }
        };
    }
}
