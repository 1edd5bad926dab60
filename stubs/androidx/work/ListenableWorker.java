// Stand-in for androidx.work's ListenableWorker (androidx.work is not served).
package androidx.work;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final int getRunAttemptCount() {
        return params.runAttemptCount;
    }

    public abstract ListenableFuture<Result> startWork();

    /**
     * Only success and retry exist here; WorkManager's Result also offers failure and results
     * carrying output Data.
     */
    public static final class Result {
        private static final Result SUCCESS = new Result("success"), RETRY = new Result("retry");
        private final String kind;

        private Result(String kind) {
            this.kind = kind;
        }

        public static Result success() { return SUCCESS; }
        public static Result retry() { return RETRY; }

        @Override
        public String toString() {
            return kind;
        }
    }
}
