// Stand-in for a library progress tracker fed by a Future<Float>.
package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

public class ProgressTracker {
    public final Object lock = new Object();
    public float progress;
    public boolean complete;
    public final AtomicBoolean busy = new AtomicBoolean();

    public void update(boolean force) { complete = progress >= 1f; }

    @SuppressWarnings("unchecked")
    public void report(Object scope, Object key, Float progress, Object observer) {
        if (observer != null) ((BiConsumer<String, Float>) observer).accept(scope + "/" + key, progress);
    }
}
