// Stand-in for the Play-services measurement service client; mirrors app/service into analytics' measurementApp/batchUploader.
package measurement;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class ConsentTask extends analytics.ConsentTask {
    public BatchUploader service;
    public ScheduledExecutorService retryExecutor;
    public final ServiceHolder connection = new ServiceHolder(this);
    private final List<Runnable> queue = new ArrayList<>();

    public ConsentTask(Object app) { super(app); }

    private void sync() { measurementApp = app; batchUploader = service; }

    public boolean isConnected() { return service != null; }

    public void checkOnWorkerThread() { ((MeasurementApp) app).workerThread.checkOnWorkerThread(); }

    /**
     * This only sets a flag and never binds, whereas the real measurement client binds to its
     * service, so queued tasks run only when processQueue is called.
     */
    public void connect() { if (!isConnected()) connection.connecting = true; }

    public void resetIdleTimer() { sync(); finish(); }

    public void processQueue() {
        sync();
        List<Runnable> tasks;
        synchronized (queue) { tasks = new ArrayList<>(queue); queue.clear(); }
        for (Runnable r : tasks) r.run();
    }

    public void runOrQueue(Runnable r) {
        sync();
        if (isConnected()) { r.run(); return; }
        synchronized (queue) { queue.add(r); }
        connect();
    }

    public SessionRecord buildSessionRecord(boolean full) {
        MeasurementApp a = (MeasurementApp) app;
        return new SessionRecord(a.context.getPackageName(), a.getSessionSettings().getAppId());
    }

    public void sendConditionalProperty(EventEntry e) {
        SessionRecord rec = buildSessionRecord(true);
        runOrQueue(() -> {
            try {
                if (service != null) service.setConditionalUserProperty(e, rec);
            } catch (RemoteException ex) {
                ((MeasurementApp) app).logger.error.logWith(ex, "Failed to send conditional user property to the service");
            }
        });
    }
}
