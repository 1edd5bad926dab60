// Stand-in for GMA's ad-view state.
package com.google.android.gms.internal.ads;

public class Ep {
    public android.view.View o;
    public int state;

    public synchronized int g() { return state; }
}
