// Stand-in for Guava's AbstractFuture.TrustedFuture: a settable future whose value field mirrors its outcome.
package app.tasks;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class ResultFuture extends FutureBase {
    /** The result, a FailureResult when failed, the CancellationException when cancelled; null until done. */
    public volatile Object value;

    @Override
    public boolean set(Object v) {
        return super.set(v);
    }

    @Override
    public boolean setException(Throwable t) {
        return super.setException(t);
    }

    @Override
    public boolean setFuture(ListenableFuture<?> f) {
        return super.setFuture(f);
    }

    @Override
    protected void afterDone() {
        try {
            value = com.google.common.util.concurrent.Futures.getDone(this);
        } catch (ExecutionException e) {
            value = new FailureResult(e.getCause());
        } catch (CancellationException e) {
            value = e;
        }
    }
}
