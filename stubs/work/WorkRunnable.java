// Stand-in for GMA's initialization runnable; kind 5 initializes the setting manager under its lock.
package work;

import adsclient.MobileAdsSettingManager;
import android.content.Context;

public class WorkRunnable implements Runnable {
    private final int kind;
    private final Object first, second;

    public WorkRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind != 5) return;
        MobileAdsSettingManager m = (MobileAdsSettingManager) first;
        synchronized (m.settingManagerLock) {
            m.initialize((Context) second);
        }
    }
}
