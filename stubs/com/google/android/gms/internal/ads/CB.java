// Stand-in for GMA's OMID activation state.
package com.google.android.gms.internal.ads;

public class CB {
    public static final S a = new S();

    public static class S {
        public boolean a;
    }
}
