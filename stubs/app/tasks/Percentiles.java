// Stand-in for ML Kit's percentile values.
package app.tasks;

public class Percentiles {
    public long mean, max, p75, p50, p25, min;
}
