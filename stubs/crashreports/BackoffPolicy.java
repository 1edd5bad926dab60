// Stand-in for Crashlytics' report queue (the report endpoint is not rebuilt: sent reports are kept in `sent`).
package crashreports;

import async.AppSetIdCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import reports.ReportPayload;

public class BackoffPolicy {
    public static class State { public final AtomicInteger attempts = new AtomicInteger(); }

    public final State state = new State();
    public final double ratePerMinute;
    public final double multiplier;
    public int attempt;
    public final List<ReportPayload> sent = new ArrayList<>();

    public BackoffPolicy(double ratePerMinute, double multiplier) { this.ratePerMinute = ratePerMinute; this.multiplier = multiplier; }

    /**
     * Completes at once here; Crashlytics queues the report, paces sends and may drop it.
     */
    public void send(ReportPayload payload, AppSetIdCallback callback) {
        sent.add(payload);
        callback.setResult(payload);
    }

    public int getAttemptCount() { return attempt; }
}
