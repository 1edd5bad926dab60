// Stand-in for Crashlytics' DefaultSettingsJsonTransform (kind 9).
package measurement;

import org.json.JSONObject;
import settings.Settings;
import settings.SettingsTransform;
import time.TimeProvider;

public class DefaultTransform implements SettingsTransform {
    public final int kind;

    public DefaultTransform(int kind) { this.kind = kind; }

    @Override
    public Settings buildFromJson(TimeProvider time, JSONObject json) {
        // Ignores json; Crashlytics' transform reads settings from it.
        return new Settings(1, 3600, 10, 1.2, 60, 8, 4, true, false, false, time.getCurrentTimeMillis() + 3600_000L);
    }
}
