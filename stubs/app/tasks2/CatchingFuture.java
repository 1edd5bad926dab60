// Stand-in for Guava's AbstractCatchingFuture.CatchingFuture; hands on to Guava's Futures.catching.
package app.tasks2;

import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public class CatchingFuture extends Completer implements Runnable {
    private final ListenableFuture input;
    private final Class exceptionType;
    private final Function<? super Throwable, ?> fallback;

    public CatchingFuture(ListenableFuture input, Class<? extends Throwable> exceptionType, Function<? super Throwable, ?> fallback) {
        this.input = input;
        this.exceptionType = exceptionType;
        this.fallback = fallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Guava's CatchingFuture applies the fallback itself inside run and sets the result, but
        // this run mirrors a fresh Futures.catching future through setFuture.
        setFuture(com.google.common.util.concurrent.Futures.catching(input, exceptionType, (Function) fallback, MoreExecutors.directExecutor()));
    }
}
