// Stand-in for play-services-appset's request parcel (no registry serves Play services).
package appsetrequest;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSetRequest implements Parcelable {
    public final String packageName;

    public AppSetRequest(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(packageName);
    }

    public static final Creator<AppSetRequest> CREATOR = new Creator<>() {
        public AppSetRequest createFromParcel(Parcel p) { return new AppSetRequest(p.readString()); }

        public AppSetRequest[] newArray(int n) { return new AppSetRequest[n]; }
    };
}
