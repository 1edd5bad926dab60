// Stand-in for the User Messaging Platform's main-thread notifier.
package handlers;

import constraints.ConstraintListener;

public class MainThreadTask implements Runnable {
    private final Object listener;
    private final int kind;

    public MainThreadTask(Object listener, int kind) { this.listener = listener; this.kind = kind; }

    @Override
    public void run() {
        if (kind == 15) ((ConstraintListener) listener).onConsentInfoUpdateSuccess();
    }
}
