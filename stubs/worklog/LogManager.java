// Stand-in for WorkManager's Logger.
package worklog;

import android.util.Log;

public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager get() { return INSTANCE; }

    /**
     * Always logs, unlike WorkManager's default logger, which drops debug messages unless its
     * level allows them.
     */
    public void debug(String tag, String message) { Log.d(tag, message); }
}
