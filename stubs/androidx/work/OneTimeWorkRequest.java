// Stand-in for androidx.work's OneTimeWorkRequest (androidx.work is not served): names the worker class.
package androidx.work;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;

    private OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public static OneTimeWorkRequest from(Class<? extends ListenableWorker> workerClass) {
        return new OneTimeWorkRequest(workerClass);
    }
}
