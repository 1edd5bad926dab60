// Stand-in for ExoPlayer's NetworkTypeObserver (no registry serves ExoPlayer).
package app.playerutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkTypeObserver {
    private final Context context;

    private NetworkTypeObserver(Context context) {
        this.context = context;
    }

    public static NetworkTypeObserver getInstance(Context context) {
        // Makes a new observer on every call and caches nothing, unlike ExoPlayer, whose shared
        // observer tracks connectivity broadcasts.
        return new NetworkTypeObserver(context.getApplicationContext());
    }

    public int getNetworkType() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 1;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return 9;
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return 6;
                    default:
                        return 4;
                }
            default:
                return 8;
        }
    }
}
