// Stand-in for media3 DashManifest.
package dashmanifest;

import android.net.Uri;
import dashtiming.UtcTimingElement;
import java.util.Arrays;
import java.util.List;

public class DashManifest {
    public final boolean dynamic;
    public final long publishTimeMs;
    public final Uri location;
    public final UtcTimingElement utcTiming;
    public final List<Period> periods;

    public DashManifest(boolean dynamic, long publishTimeMs, Uri location, UtcTimingElement utcTiming, Period... periods) {
        this.dynamic = dynamic;
        this.publishTimeMs = publishTimeMs;
        this.location = location;
        this.utcTiming = utcTiming;
        this.periods = Arrays.asList(periods);
    }

    public Period getPeriod(int i) { return periods.get(i); }
}
