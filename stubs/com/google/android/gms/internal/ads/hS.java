// Stand-in for a renderer of the ExoPlayer copy bundled in GMA.
package com.google.android.gms.internal.ads;

public class hS {
    public events.EventDispatcher p2;
}
