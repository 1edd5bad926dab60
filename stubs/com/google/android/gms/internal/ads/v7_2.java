// Stand-in for GMA's clearcut logger wrapper.
package com.google.android.gms.internal.ads;

public class v7_2 {
    public r6_2 a;
    public boolean b;
}
