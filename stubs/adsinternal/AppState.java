// Stand-in for GMA's app state and crash recorder; keeps the recorded tags.
package adsinternal;

import java.util.ArrayList;
import java.util.List;

public class AppState {
    public String pluginName;
    public final List<String> recorded = new ArrayList<>();
    private final AppPreferences preferences = new AppPreferences();

    public void recordException(String tag, Throwable t) { recorded.add(tag); }

    public void recordError(String tag, Throwable t) { recorded.add(tag); }

    public AppPreferences preferences() { return preferences; }
}
