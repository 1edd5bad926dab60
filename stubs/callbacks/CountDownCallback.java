// Stand-in for cloud messaging's latch listener: counts down when the task completes.
package callbacks;

import app.async.TaskCompleteListener;
import app.async.TaskHandle;
import java.util.concurrent.CountDownLatch;

public class CountDownCallback implements TaskCompleteListener {
    private final CountDownLatch latch;
    private final int kind;

    public CountDownCallback(CountDownLatch latch, int kind) { this.latch = latch; this.kind = kind; }

    @Override
    public void onTaskResult(TaskHandle task) {
        if (kind == 2) latch.countDown();
    }
}
