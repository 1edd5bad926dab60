// Stand-in for the GMA paid-event listener as merged with google_mobile_ads' FlutterPaidEventListener (kind 6).
package com.google.android.gms.internal.ads;

import adloader.AdInstanceManager;
import adloader.NativeAdLoader;

public class ip {
    public final int kind;
    private final AdInstanceManager manager;
    private final NativeAdLoader ad;

    public ip(int kind, AdInstanceManager manager, NativeAdLoader ad) {
        this.kind = kind;
        this.manager = manager;
        this.ad = ad;
    }

    public void onPaidEvent(long valueMicros, int precision, String currencyCode) {
        manager.reportPaidEvent(ad.adId, valueMicros, precision, currencyCode);
    }
}
