// Stand-in for ML Kit's frozen percentile log.
package app.tasks;

public class PercentileResult {
    public final int count;
    public final ValueKey key;
    public final DistributionSummary summary;

    public PercentileResult(PercentileBuilder b) { count = b.count; key = b.key; summary = b.summary; }
}
