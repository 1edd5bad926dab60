// Stand-in for play-services-appset's ID store merged with Guava's ToStringHelper (kind 19).
package appset;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import interception.EventInterceptor;
import java.util.Arrays;

public class AppSetIdStore {
    public final String className;
    public final int kind;
    public Object context;
    private final EventInterceptor head = new EventInterceptor(8);
    public Object tail = head;

    public AppSetIdStore(String className, int kind) { this.className = className; this.kind = kind; }

    public static SharedPreferences getPreferences(Context ctx) { return ctx.getSharedPreferences("app_set_id_storage", 0); }

    public static void updateLastUsedTime(Context ctx) throws AppSetIdException {
        if (!getPreferences(ctx).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            Log.e("AppSet", "Failed to store app set ID last used time for App " + ctx.getPackageName());
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(className).append('{');
        String sep = "";
        for (EventInterceptor h = head.next; h != null; h = h.next) {
            b.append(sep);
            if (h.name != null) b.append(h.name).append('=');
            Object v = h.value;
            if (v != null && v.getClass().isArray()) {
                String s = Arrays.deepToString(new Object[] {v});
                b.append(s, 1, s.length() - 1);
            } else b.append(v);
            sep = ", ";
        }
        return b.append('}').toString();
    }
}
