// Stand-in for a player event of the ExoPlayer copy bundled in GMA.
package com.google.android.gms.internal.ads;

public class NR {
}
