// Stand-in for a GMA multi-kind runnable; kind 17 runs the wrapped task for its context.
package dispatch;

import com.google.android.gms.internal.ads.oj;

public class DispatchRunnable implements Runnable {
    public final int kind;
    public final oj context;
    public final Runnable task;

    public DispatchRunnable(int kind, oj context, Runnable task) { this.kind = kind; this.context = context; this.task = task; }

    @Override
    public void run() { task.run(); }
}
