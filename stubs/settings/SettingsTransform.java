// Stand-in for Crashlytics' SettingsJsonTransform.
package settings;

import org.json.JSONException;
import org.json.JSONObject;
import time.TimeProvider;

public interface SettingsTransform {
    Settings buildFromJson(TimeProvider time, JSONObject json) throws JSONException;
}
