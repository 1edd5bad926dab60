// Stand-in for GMA's shared logger.
package adsshared;

public class SharedLog {
    public static void error(String m, Throwable t) { android.util.Log.e("Ads", m, t); }
}
