// Stand-in for a GMA ad listener holder.
package com.google.android.gms.internal.ads;

import adsconfig.AdCallback;

public class mi {
    public AdCallback callback;

    public void C4(AdCallback cb) { callback = cb; }
}
