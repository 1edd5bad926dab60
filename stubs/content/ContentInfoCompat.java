// Stand-in for androidx ContentInfoCompat wrapping its API-31 impl.
package content;

import ads.AdPresenter;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    private final AdPresenter compat;

    public ContentInfoCompat(AdPresenter compat) { this.compat = compat; }

    public ContentInfo toContentInfo() { return (ContentInfo) compat.delegate; }
}
