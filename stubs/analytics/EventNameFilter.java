// Stand-in for Firebase Analytics' event-name tables (internal to public names).
package analytics;

public class EventNameFilter {
    public static final String[] SOURCE_NAMES = {"_cd", "_ae", "_ui", "_au", "_f", "_iap", "_s", "_e", "_vs", "_cmp"};
    public static final String[] TARGET_NAMES = {"app_clear_data", "app_exception", "app_remove", "app_update", "first_open",
            "in_app_purchase", "session_start", "user_engagement", "screen_view", "campaign_details"};

    public static String translate(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) if (from[i].equals(name)) return to[i];
        return null;
    }
}
