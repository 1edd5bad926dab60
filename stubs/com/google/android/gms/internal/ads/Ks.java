// Stand-in for a GMA ad-inspector state part (adapters, app info, disk stores): holds one JSON value.
package com.google.android.gms.internal.ads;

public class Ks {
    public Object b;

    public Object a() { return b; }

    public Object g() { return b; }
}
