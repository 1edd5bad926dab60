// Stand-in for Firebase Remote Config's ConfigMetadataClient (no registry serves Firebase).
package app.remoteconfig;

import android.content.SharedPreferences;
import java.util.Date;

public class ConfigMetadata {
    public static final Date NO_BACKOFF = new Date(-1L);
    public final Object lock = new Object();
    public final SharedPreferences prefs;

    public ConfigMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int failedStreams() {
        synchronized (lock) {
            return prefs.getInt("num_failed_realtime_streams", 0);
        }
    }

    public long backoffEndMillis() {
        synchronized (lock) {
            return prefs.getLong("realtime_backoff_end_time_in_millis", -1L);
        }
    }

    public void setBackoff(int failedStreams, Date backoffEnd) {
        synchronized (lock) {
            prefs.edit().putInt("num_failed_realtime_streams", failedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }
}
