// Stand-in for Firebase common's HeartBeatInfoStorage (day bucket and heartbeat count key).
package usage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import prefstore.PrefKey;

public class UsageTracker {
    public static final PrefKey COUNT_KEY = new PrefKey("fire-count");

    public static String bucketOf(Long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
