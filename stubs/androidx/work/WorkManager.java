// Stand-in for androidx.work's WorkManager (androidx.work is not served): runs an enqueued worker at once and keeps its future by unique name.
package androidx.work;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    public final Map<String, ListenableFuture<ListenableWorker.Result>> uniqueWork = new LinkedHashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new WorkManager(app);
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        ListenableFuture<ListenableWorker.Result> old = uniqueWork.get(name);
        if (old != null && !old.isDone()) {
            if (policy == ExistingWorkPolicy.KEEP) return;
            old.cancel(true);
        }
        ListenableWorker worker;
        try {
            // Starts the worker at once with attempt count 0 and never reruns it on retry;
            // WorkManager schedules, persists and backs off work instead.
            worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(0));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create worker " + request.workerClass, e);
        }
        uniqueWork.put(name, worker.startWork());
    }

    public synchronized void cancelUniqueWork(String name) {
        ListenableFuture<ListenableWorker.Result> f = uniqueWork.remove(name);
        if (f != null) f.cancel(true);
    }
}
