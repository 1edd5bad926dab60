// Stand-in for androidx.core RequestExecutor's reply runnable.
package async;

import listeners.ResultCallback;

public class ReportCallback implements Runnable {
    private final int kind;
    private final ResultCallback callback;
    private final Object value;

    public ReportCallback(int kind, ResultCallback callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        // Only kind 7 delivers the value; androidx's reply runnable always delivers it.
        if (kind == 7) callback.accept(value);
    }
}
