// Stand-in for a Play Core LMD class; only its class init is touched.
package com.google.android.gms.internal.ads;

public class AD {
    public static int Y;
}
