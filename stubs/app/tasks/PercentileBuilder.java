// Stand-in for ML Kit's percentile log builder.
package app.tasks;

public class PercentileBuilder {
    public int count;
    public ValueKey key;
    public DistributionSummary summary;
}
