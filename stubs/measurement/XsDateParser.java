// Stand-in for media3's DashMediaSource.XsDateTimeParser (kind 20).
package measurement;

import android.net.Uri;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import mediautil.MediaUtil;
import upstream.ParsingLoadable;

public class XsDateParser implements ParsingLoadable.Parser {
    public final int kind;

    public XsDateParser(int kind) { this.kind = kind; }

    @Override
    public Object parse(Uri uri, InputStream in) throws IOException {
        return MediaUtil.parseXsDateTime(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine());
    }
}
