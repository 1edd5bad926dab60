// Stand-in for androidx.work's executeAsync body (no registry serves androidx).
package app.processing;

import app.functions.Action;
import app.futures.Completer;
import java.util.concurrent.atomic.AtomicBoolean;

public class CancellableTask implements Runnable {
    private final AtomicBoolean cancelled;
    private final Completer completer;
    private final Action action;

    public CancellableTask(AtomicBoolean cancelled, Completer completer, Action action) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.action = action;
    }

    @Override
    public void run() {
        if (cancelled.get()) return;
        try {
            completer.set(action.invoke());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}
