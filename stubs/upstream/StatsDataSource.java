// Stand-in for media3 StatsDataSource: the statistics of the last opened load.
package upstream;

import android.net.Uri;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StatsDataSource {
    public Uri lastOpenedUri;
    public Map<String, List<String>> lastResponseHeaders = Collections.emptyMap();
    public long bytesRead;
}
