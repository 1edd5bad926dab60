// Stand-in for GMA's client-side MobileAds setting manager (play-services-ads, not served).
package adsclient;

import android.content.Context;
import android.os.RemoteException;
import config.RequestConfiguration;
import java.util.ArrayList;
import listener.InitializationListener;

public class MobileAdsSettingManager {
    public static MobileAdsSettingManager instance;
    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<InitializationListener> listeners = new ArrayList<>();
    public SettingManager settingManager;
    public RequestConfiguration requestConfiguration = new RequestConfiguration();

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) instance = new MobileAdsSettingManager();
        return instance;
    }

    public boolean getInitializationStatus() {
        synchronized (lock) {
            return initialized;
        }
    }

    public void connect(Context context) {
        // Builds a plain local manager, where the Google Mobile Ads client gets it from the ads
        // service.
        if (settingManager == null) settingManager = new SettingManager();
    }

    public void initialize(Context context) {
        try {
            settingManager.initialize();
        } catch (RemoteException e) {
            adsutil.AdsLog.warn("MobileAdsSettingManager initialization failed", e);
        }
    }
}
