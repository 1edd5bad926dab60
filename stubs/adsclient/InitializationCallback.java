// Stand-in for GMA's initialization callback stub (play-services-ads, not served).
package adsclient;

import java.util.ArrayList;
import listener.InitializationListener;

public class InitializationCallback {
    private final MobileAdsSettingManager manager;
    private final int kind;

    public InitializationCallback(MobileAdsSettingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    /** Kind 0: marks the manager initialized and tells every queued listener once. */
    public void onInitializationComplete() {
        ArrayList<InitializationListener> queued;
        synchronized (manager.lock) {
            manager.initializing = false;
            manager.initialized = true;
            queued = new ArrayList<>(manager.listeners);
            manager.listeners.clear();
        }
        for (InitializationListener l : queued) l.onInitialized(manager.getInitializationStatus());
    }
}
