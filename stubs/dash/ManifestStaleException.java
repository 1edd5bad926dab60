// Stand-in for media3 DashManifestStaleException.
package dash;

import java.io.IOException;

public final class ManifestStaleException extends IOException {
}
