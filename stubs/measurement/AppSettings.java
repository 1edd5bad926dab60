// Stand-in for the Play-services measurement client component (interceptor, trigger-URI registration, enabled state).
package measurement;

import android.os.Bundle;
import analytics.EventParams;
import com.google.common.util.concurrent.SettableFuture;
import interception.EventInterceptor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class AppSettings extends analytics.AppSettings {
    public EventInterceptor interceptor;
    public boolean registrationInProgress;
    public int backoffStep = 1;
    public SettableFuture<Object> registration;
    private final Queue<TriggerUri> pending = new ArrayDeque<>();
    public final List<Event> events = new ArrayList<>();

    public AppSettings(Object app) { super(app); }

    public void checkOnWorkerThread() { ((MeasurementApp) app).workerThread.checkOnWorkerThread(); }

    public Queue<TriggerUri> getPendingTriggerUris() { return pending; }

    public void registerNextTriggerUri() {
        TriggerUri uri = registrationInProgress ? null : pending.poll();
        if (uri == null) return;
        registrationInProgress = true;
        // Unlike the real component, which hands the URI to the platform's registerTrigger API,
        // this stub only creates the future and never completes it itself.
        SettableFuture<Object> f = registration = SettableFuture.create();
        f.addListener(new app.tasks2.TaskRunnable(0, f, new TriggerRegistrationCallback(this, uri)), ((MeasurementApp) app).workerThread::post);
    }

    public void updateEnabled(Boolean enabled, boolean persist) {
        MeasurementApp a = (MeasurementApp) app;
        a.enabled = enabled;
        if (persist) a.consentSettings.measurementEnabled.set(enabled);
    }

    public synchronized void logEvent(String origin, String name, Bundle params) {
        events.add(new Event(name, new EventParams(params), origin, System.currentTimeMillis()));
    }
}
