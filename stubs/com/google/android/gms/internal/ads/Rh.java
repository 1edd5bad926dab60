// Stand-in for a GMA class; only its class init is touched.
package com.google.android.gms.internal.ads;

public class Rh {
    public static int l1;
}
