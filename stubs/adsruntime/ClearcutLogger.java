// Stand-in for GMA's clearcut timing logger: logs and keeps each timing.
package adsruntime;

import android.util.Log;
import com.google.android.gms.internal.ads.cs;
import java.util.ArrayList;
import java.util.List;

public class ClearcutLogger {
    public static final List<String> timings = new ArrayList<>();

    public static synchronized void logTiming(cs source, String tag, long millis) {
        timings.add(tag + "=" + millis);
        Log.d("Ads", tag + " " + millis + " ms");
    }
}
