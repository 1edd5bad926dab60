// Stand-in for Firebase Analytics' EventParams.
package analytics;

import android.os.Bundle;

public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) { this.bundle = bundle == null ? new Bundle() : new Bundle(bundle); }

    public Bundle toBundle() { return new Bundle(bundle); }
}
