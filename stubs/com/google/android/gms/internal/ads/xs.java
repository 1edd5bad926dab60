// Stand-in for a GMA response source.
package com.google.android.gms.internal.ads;

public class xs {
    public Object value;

    public Object a() { return value; }
}
