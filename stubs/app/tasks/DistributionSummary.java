// Stand-in for ML Kit's latency summary.
package app.tasks;

public class DistributionSummary {
    public final Percentiles percentiles;

    public DistributionSummary(Percentiles percentiles) { this.percentiles = percentiles; }
}
