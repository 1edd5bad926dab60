// Stand-in for GMA's logger.
package adsutil;

import android.util.Log;

public class AdsLog {
    public static void debug(String m) { Log.d("Ads", m); }

    public static void warn(String m, Throwable t) { Log.w("Ads", m, t); }

    public static void severe(String m, Throwable t) { Log.e("Ads", m, t); }

    public static void error(String m) { Log.e("Ads", m); }
}
