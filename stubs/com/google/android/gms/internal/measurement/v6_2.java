// Stand-in for the phenotype local snapshot store bundled in play-services-measurement.
package com.google.android.gms.internal.measurement;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class v6_2 {
    public final Store a = new Store();

    /** Runs the write and gives its outcome as a future. */
    public static ListenableFuture<Object> b(Callable<Object> write) {
        return com.google.common.util.concurrent.Futures.submit(write, MoreExecutors.directExecutor());
    }

    public static class Store {
        /** Snapshot keys committed, in order. */
        public final List<String> committed = new ArrayList<>();

        public Callable<Object> d(String key) {
            return () -> {
                synchronized (committed) {
                    committed.add(key);
                }
                return null;
            };
        }
    }
}
