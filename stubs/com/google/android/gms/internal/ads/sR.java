// Stand-in for a GMA trace span.
package com.google.android.gms.internal.ads;

public class sR {
    public final tT parent;

    public sR(tT parent) { this.parent = parent; }
}
