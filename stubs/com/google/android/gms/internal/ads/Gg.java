// Stand-in for a GMA executor (runs tasks on the caller's thread).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class Gg implements Executor {
    @Override
    public void execute(Runnable r) { r.run(); }
}
