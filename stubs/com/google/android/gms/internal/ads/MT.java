// Stand-in for a holder of the renderer in the ExoPlayer copy bundled in GMA.
package com.google.android.gms.internal.ads;

public class MT {
    public Object a;
}
