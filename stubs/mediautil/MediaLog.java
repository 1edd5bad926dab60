// Stand-in for media3 Log.
package mediautil;

import android.util.Log;

public final class MediaLog {
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
}
