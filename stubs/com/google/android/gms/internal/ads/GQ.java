// Stand-in for a GMA component holding its tracer.
package com.google.android.gms.internal.ads;

public class GQ {
    public final H Y = new H();

    public static class H {
        public zR e1 = new zR();
    }
}
