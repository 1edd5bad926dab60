// Stand-in for media3 ParsingLoadable: holds the parsed result and the data source statistics.
package upstream;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public class ParsingLoadable implements Loadable {
    public interface Parser {
        Object parse(Uri uri, InputStream in) throws IOException;
    }

    public final DataSpec dataSpec;
    public final StatsDataSource dataSource = new StatsDataSource();
    public final int type;
    /**
     * There is no load(), unlike media3, so this holds only what callers assign.
     */
    public volatile Object result;

    public ParsingLoadable(DataSpec dataSpec, int type) {
        this.dataSpec = dataSpec;
        this.type = type;
    }
}
