// Stand-in for play-services-appset's IAppSetIdCallback stub (no registry serves Play services).
package appset;

import android.os.Binder;
import android.os.Parcel;
import appsetinfo.AppSetIdInfo;
import taskcompletion.AppSetIdCallback;

public class AppSetIdCallbackStub extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.appset.internal.IAppSetIdCallback";
    private final AppSetIdCallback callback;

    public AppSetIdCallbackStub(AppSetIdCallback callback) {
        this.callback = callback;
    }

    /** Reply code 1: status code, then (on status 0) the id and its scope. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) return false;
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        if (status == 0) callback.onResult(new AppSetIdInfo(data.readString(), data.readInt()));
        else callback.onError(new AppSetIdException("App set ID request failed with status " + status));
        return true;
    }
}
