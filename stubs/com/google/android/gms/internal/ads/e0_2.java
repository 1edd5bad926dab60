// Stand-in for an obfuscated Play services ads/ExoPlayer pair of ints (no registry serves it).
package com.google.android.gms.internal.ads;

public final class e0_2 {
    public int a;
    public int b;

    public e0_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
