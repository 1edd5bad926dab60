// Stand-in for media3 DashMediaSource.Iso8601Parser: an ISO-8601 timestamp line to epoch ms.
package dash;

import android.net.Uri;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import mediautil.MediaUtil;
import upstream.ParsingLoadable;

public final class Iso8601Parser implements ParsingLoadable.Parser {
    @Override
    public Long parse(Uri uri, InputStream in) throws IOException {
        String line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
        return MediaUtil.parseXsDateTime(line == null ? "" : line.trim());
    }
}
