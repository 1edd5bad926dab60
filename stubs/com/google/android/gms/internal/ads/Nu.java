// Stand-in for a GMA ad config holding the ad callback.
package com.google.android.gms.internal.ads;

import adsconfig.AdCallback;

public class Nu {
    public final D d = new D();

    public static class D {
        public AdCallback a;
    }
}
