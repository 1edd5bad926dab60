// Stand-in for the phenotype flag client context bundled in play-services-measurement.
package com.google.android.gms.internal.measurement;

import app.tasks2.TaskExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class d6_2 {
    public final Supplier<v6_2> d;
    public final AtomicReference<u7_2> e = new AtomicReference<>();
    private final TaskExecutor executor;

    public d6_2(Supplier<v6_2> d, TaskExecutor executor) {
        this.d = d;
        this.executor = executor;
    }

    public TaskExecutor a() { return executor; }
}
