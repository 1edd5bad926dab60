// Stand-in for Play services' Tasks static helpers (no registry serves play-services-tasks).
package app.tasks;

import async.ReportTask;

public final class TaskResults {
    public static ReportTask completed(Object value) {
        ReportTask task = new ReportTask();
        task.setResult(value);
        return task;
    }

    public static ReportTask forResult(Object value) {
        return completed(value);
    }
}
