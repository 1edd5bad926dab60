// Stand-in for Google Mobile Ads' IOnPaidEventListener stub (no registry serves the GMA SDK).
package paidevent;

import android.os.Binder;
import com.google.android.gms.internal.ads.ip;

public class PaidEventListenerBinder extends Binder {
    private final ip listener;

    public PaidEventListenerBinder(ip listener) {
        this.listener = listener;
    }

    /** Called by the SDK when the ad earns: value in micros, precision and currency. */
    public void onPaidEvent(long valueMicros, int precision, String currencyCode) {
        listener.onPaidEvent(valueMicros, precision, currencyCode);
    }
}
