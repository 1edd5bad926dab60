// Stand-in for Crashlytics' SettingsV3JsonTransform (kind 9).
package measurement;

import org.json.JSONException;
import org.json.JSONObject;
import settings.Settings;
import settings.SettingsTransform;
import time.TimeProvider;

public class VersionThreeTransform implements SettingsTransform {
    public final int kind;

    public VersionThreeTransform(int kind) { this.kind = kind; }

    @Override
    public Settings buildFromJson(TimeProvider time, JSONObject json) throws JSONException {
        int cache = json.optInt("cache_duration", 3600);
        JSONObject s = json.has("session") ? json.getJSONObject("session") : new JSONObject();
        JSONObject f = json.has("features") ? json.getJSONObject("features") : new JSONObject();
        // A missing settings_version throws here, while Crashlytics reads it with a default of 0.
        return new Settings(json.getInt("settings_version"), cache, json.optInt("on_demand_upload_rate_per_minute", 10),
                json.optDouble("on_demand_backoff_base", 1.2), json.optInt("on_demand_backoff_step_duration_seconds", 60),
                s.optInt("max_custom_exception_events", 8), s.optInt("max_complete_sessions_count", 4),
                f.optBoolean("collect_reports", true), f.optBoolean("collect_anrs", false), f.optBoolean("collect_build_ids", false),
                json.has("expires_at") ? json.getLong("expires_at") : time.getCurrentTimeMillis() + cache * 1000L);
    }
}
