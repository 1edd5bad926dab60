// Stand-in for Play services' thread utilities.
package platform;

import android.os.Looper;

public class ThreadChecks {
    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }
}
