// Stand-in merging androidx ContentInfoCompat.Compat31Impl and Flutter's ScribeChannel: `delegate` holds
// the ContentInfo, or the Scribe plugin (null until one is set).
package ads;

import android.view.ContentInfo;

public class AdPresenter {
    public Object delegate;

    public AdPresenter(ContentInfo info) { delegate = info; }
}
