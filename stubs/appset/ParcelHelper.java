// Stand-in for Play services' SafeParcel helper (no registry serves Play services).
package appset;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static final int typeTag = 1;

    public static void writeParcelable(Parcel p, Parcelable value) {
        if (value == null) {
            p.writeInt(0);
        } else {
            p.writeInt(1);
            value.writeToParcel(p, 0);
        }
    }
}
