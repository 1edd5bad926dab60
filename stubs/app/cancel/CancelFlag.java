// Stand-in for a concurrent-futures cancellation lambda (no registry serves androidx).
package app.cancel;

import java.util.concurrent.atomic.AtomicBoolean;

public class CancelFlag implements Runnable {
    private final AtomicBoolean flag;
    private final int kind;

    public CancelFlag(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) flag.set(true);
    }
}
