// Stand-in for androidx ContentInfoCompat.BuilderCompat (androidx core is served by no registry).
package content;

import android.net.Uri;
import android.os.Bundle;

public interface BuilderCompat {
    void setFlags(int flags);

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
