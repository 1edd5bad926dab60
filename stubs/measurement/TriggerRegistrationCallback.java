// Stand-in for the Play-services measurement trigger-URI registration callback (failure side; kind 0 handles success).
package measurement;

import java.util.concurrent.TimeUnit;

public class TriggerRegistrationCallback {
    public final Object settings, triggerUri;

    public TriggerRegistrationCallback(AppSettings settings, TriggerUri triggerUri) { this.settings = settings; this.triggerUri = triggerUri; }

    public void onFailure(Throwable t) {
        AppSettings s = (AppSettings) settings;
        MeasurementApp app = (MeasurementApp) s.app;
        s.registrationInProgress = false;
        int step = s.backoffStep;
        if (step > 64) {
            app.logger.error.logValue(t, "registerTrigger failed. Dropping URI");
            s.registerNextTriggerUri();
            return;
        }
        app.logger.warning.logValue(t, "registerTrigger failed. Retrying");
        s.getPendingTriggerUris().add((TriggerUri) triggerUri);
        s.backoffStep = step * 2;
        app.workerThread.executor.schedule(s::registerNextTriggerUri, step, TimeUnit.SECONDS);
    }
}
