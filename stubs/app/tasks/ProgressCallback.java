// Stand-in for a library FutureCallback<Float> that feeds a ProgressTracker.
package app.tasks;

import java.util.function.BiConsumer;

public class ProgressCallback {
    public final ProgressTracker tracker;
    public final Object scope, key;
    public final BiConsumer<String, Float> observer;
    public volatile Throwable failure;

    public ProgressCallback(ProgressTracker tracker, Object scope, Object key, BiConsumer<String, Float> observer) {
        this.tracker = tracker; this.scope = scope; this.key = key; this.observer = observer;
    }

    public void onFailure(Throwable t) { failure = t; tracker.busy.set(false); }
}
