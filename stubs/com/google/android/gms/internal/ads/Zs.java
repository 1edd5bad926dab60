// Stand-in for a GMA value source.
package com.google.android.gms.internal.ads;

public class Zs {
    public Object value;

    public Object b() { return value; }
}
