// Stand-in for ML Kit's latency aggregator; the logger is not rebuilt: logged events are kept in `logged`.
package app.tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import work.WorkRequest;

public class PercentileCalculator {
    public final HashMap<MetricKey, SampleStore> sampleStores = new HashMap<>();
    public final List<WorkRequest> logged = new ArrayList<>();
    private final String name;

    public PercentileCalculator(String name) { this.name = name; }

    public String getName() { return name; }

    /** Nearest rank on an ascending list: 0 gives the first element, 100 the last. */
    public static long percentile(List<Long> sorted, double pct) {
        int i = (int) Math.ceil(pct / 100.0 * sorted.size()) - 1;
        return sorted.get(Math.max(0, Math.min(sorted.size() - 1, i)));
    }
}
