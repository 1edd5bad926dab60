// Stand-in for the Google Mobile Ads crash/exception reporter (shared by AdsRuntime and AdsGlobals).
package adsruntime;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class CrashReporter {
    public final List<String> reports = new ArrayList<>();

    public synchronized void report(String where, Throwable t) {
        reports.add(where + ": " + t);
        Log.w("Ads", where, t);
    }
}
