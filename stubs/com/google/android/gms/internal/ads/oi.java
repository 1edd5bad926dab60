// Stand-in for GMA's GMSG handler.
package com.google.android.gms.internal.ads;

public class oi {
    public final ni b = new ni();
}
