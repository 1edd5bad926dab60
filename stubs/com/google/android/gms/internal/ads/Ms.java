// Stand-in for GMA's ad inspector.
package com.google.android.gms.internal.ads;

public class Ms {
    public final Is R0 = new Is();
    public final Ns S0 = new Ns();
}
