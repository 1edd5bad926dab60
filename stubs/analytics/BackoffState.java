// Stand-in for Firebase Analytics' per-destination sGTM upload backoff.
package analytics;

public class BackoffState {
    public int attempts = 1;
    public long nextRetry;

    public BackoffState(EventStore store) { nextRetry = computeNextRetry(); }

    public long computeNextRetry() {
        return System.currentTimeMillis() + Math.min(3600_000L, 1000L << Math.min(attempts, 12));
    }
}
