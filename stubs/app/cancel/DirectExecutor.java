// Stand-in for androidx.work's DirectExecutor (no registry serves androidx).
package app.cancel;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
