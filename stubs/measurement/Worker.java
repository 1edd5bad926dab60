// Stand-in for the Play-services measurement worker thread (one background thread for all measurement work).
package measurement;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class Worker {
    private volatile Thread thread;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Measurement Worker");
        t.setDaemon(true);
        return thread = t;
    });

    public void post(Runnable r) { executor.execute(r); }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != thread) throw new IllegalStateException("Call expected from worker thread");
    }
}
