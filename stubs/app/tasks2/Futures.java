// Stand-in for Guava's Futures (renamed copy); hands on to the served Guava class.
package app.tasks2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class Futures {
    protected Futures() {
    }

    public static Object getDone(Future<?> future) throws ExecutionException {
        return com.google.common.util.concurrent.Futures.getDone(future);
    }
}
