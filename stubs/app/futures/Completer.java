// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer (no registry serves androidx).
package app.futures;

import com.google.common.util.concurrent.SettableFuture;
import java.util.concurrent.Executor;

/**
 * Unlike androidx's Completer, a dropped one here never fails its future.
 */
public class Completer {
    public final SettableFuture<Object> future = SettableFuture.create();

    public boolean set(Object value) { return future.set(value); }

    public boolean setException(Throwable t) { return future.setException(t); }

    public void addCancellationListener(Runnable r, Executor e) {
        future.addListener(() -> { if (future.isCancelled()) r.run(); }, e);
    }
}
