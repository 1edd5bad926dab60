// Stand-in for media3 DataSpec.
package upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) { this.uri = uri; }
}
