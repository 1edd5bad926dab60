// Stand-in for GMA's ExoPlayer adapter.
package com.google.android.gms.internal.ads;

public class mh {
    public Zg W0;
}
