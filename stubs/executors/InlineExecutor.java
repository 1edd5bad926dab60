// Stand-in for Play services' direct executor.
package executors;

import java.util.concurrent.Executor;

public enum InlineExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable r) { r.run(); }
}
