// Stand-in for ML Kit's latency-distribution log builder.
package app.tasks;

public class DistributionBuilder {
    public DistributionType type;
    public PercentileResult result;
}
