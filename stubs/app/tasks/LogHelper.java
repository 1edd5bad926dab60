// Stand-in for CameraX's Logger (no registry serves CameraX).
package app.tasks;

import android.util.Log;

public final class LogHelper {
    /**
     * Logs at every level with the tag as given; CameraX's Logger first checks a minimum level.
     */
    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
