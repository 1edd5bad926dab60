// Stand-in for ML Kit's log dispatch task.
package uploads;

import android.util.Log;
import app.tasks.MetricKey;
import app.tasks.PercentileCalculator;
import work.WorkRequest;

public class ExecutorTask implements Runnable {
    private final PercentileCalculator calculator;
    private final WorkRequest request;
    private final String name;
    private final int kind;

    public ExecutorTask(PercentileCalculator calculator, WorkRequest request, MetricKey metric, String name, int kind) {
        this.calculator = calculator;
        this.request = request;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 4) return;
        Log.d("MLKitLogger", "Logging aggregated event " + name);
        synchronized (calculator.logged) { calculator.logged.add(request); }
    }
}
