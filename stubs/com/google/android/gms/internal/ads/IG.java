// Stand-in for Google Mobile Ads' future callback (failure u, success p).
package com.google.android.gms.internal.ads;

public interface IG {
    void u(Throwable t);

    void p(Object result);
}
