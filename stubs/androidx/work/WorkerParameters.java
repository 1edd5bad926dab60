// Stand-in for androidx.work's WorkerParameters (androidx.work is not served): the run attempt count.
package androidx.work;

public final class WorkerParameters {
    final int runAttemptCount;

    public WorkerParameters(int runAttemptCount) {
        this.runAttemptCount = runAttemptCount;
    }
}
