// Stand-in for GMA's in-process IMobileAdsSettingManager (the ad service itself is not rebuilt).
package adsclient;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.Jc_2;

public class SettingManager {
    public InitializationCallback callback;
    public Jc_2 adapterCreator;
    public RequestConfigurationParcel requestConfiguration;

    public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
        this.callback = callback;
    }

    public void setAdapterCreator(Jc_2 creator) throws RemoteException {
        adapterCreator = creator;
    }

    public void setRequestConfiguration(RequestConfigurationParcel parcel) throws RemoteException {
        requestConfiguration = parcel;
    }

    /** No adapters to start: initialization completes at once. */
    public void initialize() throws RemoteException {
        if (callback != null) callback.onInitializationComplete();
    }
}
