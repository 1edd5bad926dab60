// Stand-in for GMA's AdOverlayInfoParcel (play-services-ads-lite, not served).
package com.google.android.gms.ads.internal.overlay;

import android.os.Parcel;
import android.os.Parcelable;

public class AdOverlayInfoParcel implements Parcelable {
    public static final Creator<AdOverlayInfoParcel> CREATOR = new Creator<AdOverlayInfoParcel>() {
        public AdOverlayInfoParcel createFromParcel(Parcel p) { return new AdOverlayInfoParcel(); }

        public AdOverlayInfoParcel[] newArray(int n) { return new AdOverlayInfoParcel[n]; }
    };

    public int describeContents() { return 0; }

    /**
     * Parcels nothing either way, unlike GMA's class, which carries fields.
     */
    public void writeToParcel(Parcel p, int flags) {}
}
