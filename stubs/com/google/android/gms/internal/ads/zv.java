// Stand-in for a GMA static counter.
package com.google.android.gms.internal.ads;

public class zv {
    public static int a;
}
