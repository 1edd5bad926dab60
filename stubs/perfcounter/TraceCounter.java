// Stand-in for firebase-perf's Counter (no registry serves Firebase).
package perfcounter;

import java.util.concurrent.atomic.AtomicLong;

public class TraceCounter {
    public final String name;
    public final AtomicLong count = new AtomicLong();

    public TraceCounter(String name) {
        this.name = name;
    }
}
