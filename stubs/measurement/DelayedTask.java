// Stand-in for the Play-services measurement delayed runnable; kind 1 retries the service connection.
package measurement;

public class DelayedTask implements Runnable {
    public final Object task;
    public final int kind;
    public long scheduledAt;

    public DelayedTask(Object task, int kind) { this.task = task; this.kind = kind; }

    @Override
    public void run() { fire(); }

    public void fire() {
        if (kind != 1) { ((Runnable) task).run(); return; }
        ConsentTask c = ((ServiceHolder) ((app.tasks.TaskRunnable) task).second).client;
        ((MeasurementApp) c.app).workerThread.post(c::connect);
    }
}
