// Stand-in for the phenotype FlagStore bundled in play-services-measurement.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;
import snapshot.SnapshotEntry;

public class h7_2 {
    public SnapshotEntry a;
    public final d6_2 b;
    public final String c;
    public final boolean e;
    public final Stats g = new Stats();

    public h7_2(d6_2 b, String c, boolean e) {
        this.b = b;
        this.c = c;
        this.e = e;
    }

    public static final class Stats {
        /** Installs of a snapshot. */
        public final AtomicInteger a = new AtomicInteger();
    }
}
