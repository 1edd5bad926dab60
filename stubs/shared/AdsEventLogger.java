// Stand-in for the Google Mobile Ads CSI event logger: appends "action k=v&k=v" to the client's list.
package shared;

import android.util.Pair;
import java.util.List;

public final class AdsEventLogger {
    public static void log(List<String> client, String action, Pair[] params) {
        StringBuilder sb = new StringBuilder(action).append(' ');
        for (int i = 0; i < params.length; i++) sb.append(i == 0 ? "" : "&").append(params[i].first).append('=').append(params[i].second);
        synchronized (client) {
            client.add(sb.toString());
        }
    }
}
