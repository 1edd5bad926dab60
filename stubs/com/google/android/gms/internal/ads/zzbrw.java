// Stand-in for GMA's custom-tabs interstitial adapter.
package com.google.android.gms.internal.ads;

public class zzbrw {
    public android.content.Context a;
}
