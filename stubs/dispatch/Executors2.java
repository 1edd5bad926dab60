// Stand-in for ML Kit's background executor (runs the task on the caller's thread).
package dispatch;

import java.util.concurrent.Executor;

public enum Executors2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable r) { r.run(); }
}
