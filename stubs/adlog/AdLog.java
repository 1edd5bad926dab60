// Stand-in for the Google Mobile Ads client log helper.
package adlog;

import android.util.Log;

public final class AdLog {
    public static void error(String msg, Throwable t) { Log.e("Ads", msg, t); }
    public static void info(String msg) { Log.i("Ads", msg); }
}
