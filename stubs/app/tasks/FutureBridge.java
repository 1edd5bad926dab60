// Stand-in for androidx.concurrent's CallbackToFutureAdapter.getFuture (no registry serves androidx).
package app.tasks;

import app.futures.Completer;
import app.futures.CompleterResolver;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureBridge {
    public static ListenableFuture toFuture(CompleterResolver resolver) {
        Completer completer = new Completer();
        try {
            resolver.attachSurface(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
