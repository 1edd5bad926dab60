// Stand-in for Firebase Remote Config's ConfigRealtimeHttpClient (no registry serves Firebase).
package app.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import app.clock.WallClock;
import app.configerrors.ServerException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import org.json.JSONObject;

public class RealtimeClient {
    public class AutoFetch {
        private final HttpURLConnection connection;

        AutoFetch(HttpURLConnection connection) {
            this.connection = connection;
        }

        /**
         * Only raises the recorded template version; unlike Firebase's ConfigAutoFetch, it neither
         * fetches the newer template nor notifies the update listeners.
         */
        public void listen() throws IOException {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    int start = line.indexOf('{');
                    if (start < 0) continue;
                    try {
                        long v = new JSONObject(line.substring(start)).optLong("latestTemplateVersionNumber", -1L);
                        if (v > templateVersion) templateVersion = v;
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public final WallClock clock = new WallClock();
    public final ConfigMetadata metadata;
    public final List<Consumer<Exception>> listeners = new ArrayList<>();
    public HttpURLConnection connection;
    public AutoFetch autoFetch;
    public int remainingRetries = 8;
    public boolean inBackground;
    public boolean connecting;
    public long templateVersion;
    public Runnable reconnect;

    public RealtimeClient(ConfigMetadata metadata) {
        this.metadata = metadata;
    }

    public AutoFetch createAutoFetch(HttpURLConnection connection) {
        return new AutoFetch(connection);
    }

    public void closeStreams(InputStream in, InputStream err) {
        for (InputStream s : new InputStream[]{in, err}) {
            try {
                if (s != null) s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean isRetryableStatus(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    public void recordFailedConnection(Date now) {
        int failed = metadata.failedStreams() + 1;
        metadata.setBackoff(failed, new Date(now.getTime() + 60000L * (1L << Math.min(failed, 8))));
    }

    public static String readErrorMessage(InputStream in) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder sb = new StringBuilder();
            for (String line; (line = r.readLine()) != null; ) sb.append(line);
            return new JSONObject(sb.toString()).getJSONObject("error").getString("message");
        } catch (Exception e) {
            return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        }
    }

    public void propagateError(Exception e) {
        for (Consumer<Exception> l : listeners) l.accept(e);
    }

    public void scheduleRetry() {
        synchronized (this) {
            if (remainingRetries <= 0) {
                propagateError(new ServerException(-1, 0, "Unable to connect to the server. Check your connection and try again."));
                return;
            }
            remainingRetries--;
        }
        if (reconnect != null) {
            long delay = Math.max(0L, metadata.backoffEndMillis() - System.currentTimeMillis());
            new Handler(Looper.getMainLooper()).postDelayed(reconnect, delay);
        }
    }
}
