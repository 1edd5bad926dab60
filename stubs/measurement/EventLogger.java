// Stand-in for the Play-services measurement in-app event-logger hook.
package measurement;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String appId, String name, Bundle params);
}
