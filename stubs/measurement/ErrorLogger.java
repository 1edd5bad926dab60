// Stand-in for the Play-services measurement client error logger hook.
package measurement;

import android.os.Bundle;

public interface ErrorLogger {
    void logClientError(String origin, String name, Bundle params);
}
