// Stand-in for GMA's LargeParcelTeleporter.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class Re implements Parcelable {
    public static final Parcelable.Creator<Re> CREATOR = new Parcelable.Creator<Re>() {
        public Re createFromParcel(Parcel p) { return new Re(); }
        public Re[] newArray(int n) { return new Re[n]; }
    };

    public int describeContents() { return 0; }

    /**
     * Parcels nothing either way, unlike GMA's teleporter.
     */
    public void writeToParcel(Parcel p, int flags) {}
}
