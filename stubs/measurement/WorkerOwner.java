// Stand-in for the Play-services measurement scheduler owner (readiness check and worker access).
package measurement;

public class WorkerOwner extends analytics.Component {
    public WorkerOwner(MeasurementApp app) { super(app); }

    public void checkReady() { checkInitialized(); }

    public Worker worker() { return ((MeasurementApp) app).workerThread; }
}
