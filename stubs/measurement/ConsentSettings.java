// Stand-in for the Play-services measurement prefs (trigger-URI timestamps, last screen view, enabled state).
package measurement;

import android.os.Bundle;
import android.util.SparseArray;
import analytics.Pref;

public class ConsentSettings extends analytics.ConsentSettings {
    public final Pref<Bundle> triggerUriStore = new Pref<>(new Bundle());
    public final Pref<String> lastScreenUri = new Pref<>(null);
    public final Pref<Long> lastScreenTime = new Pref<>(0L);
    public final Pref<Boolean> measurementEnabled = new Pref<>(null);

    public ConsentSettings(Object app) { super(app); }

    public SparseArray<Long> getTriggerUriTimestamps() {
        Bundle b = triggerUriStore.get();
        int[] sources = b.getIntArray("uriSources");
        long[] times = b.getLongArray("uriTimestamps");
        SparseArray<Long> out = new SparseArray<>();
        if (sources != null && times != null && sources.length == times.length)
            for (int i = 0; i < sources.length; i++) out.put(sources[i], times[i]);
        return out;
    }
}
