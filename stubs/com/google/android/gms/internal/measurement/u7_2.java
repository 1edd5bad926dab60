// Stand-in for the phenotype flag-change listener bundled in play-services-measurement.
package com.google.android.gms.internal.measurement;

public interface u7_2 {
    void a();
}
