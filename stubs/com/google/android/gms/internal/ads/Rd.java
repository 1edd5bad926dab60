// Stand-in for Google Mobile Ads' internal NativeAd implementation (no registry serves the GMA SDK).
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import paidevent.PaidEventListenerBinder;

public class Rd {
    /** The remote native-ad interface; k4 sets the paid-event listener. */
    public interface Remote {
        void k4(PaidEventListenerBinder listener) throws RemoteException;
    }

    public static class Image {
        public final Drawable b;

        public Image(Drawable b) {
            this.b = b;
        }
    }

    public final Remote a;
    public final Image c;
    private final String headline, body, advertiser, callToAction;
    private final com.google.android.gms.ads.ResponseInfo info;

    public Rd(Remote a, Image icon, String headline, String body, String advertiser, String callToAction,
            com.google.android.gms.ads.ResponseInfo info) {
        this.a = a;
        this.c = icon;
        this.headline = headline;
        this.body = body;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.info = info;
    }

    public String b() { return advertiser; }

    public String c() { return body; }

    public String d() { return callToAction; }

    public String e() { return headline; }

    public com.google.android.gms.ads.ResponseInfo g() { return info; }
}
