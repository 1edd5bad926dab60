// Stand-in for GMA's content-fetch holder.
package com.google.android.gms.internal.ads;

public class E6_2 {
    public final Object a = new Object();
    public C6_2 b;
}
