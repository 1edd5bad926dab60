// Stand-in for androidx core's API-31 ContentInfo helper.
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoHelper {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) { return new ContentInfo.Builder(clip, source); }

    public static void setFlags(ContentInfo.Builder b, int flags) { b.setFlags(flags); }

    public static void setLinkUri(ContentInfo.Builder b, Uri uri) { b.setLinkUri(uri); }

    public static void setExtras(ContentInfo.Builder b, Bundle extras) { b.setExtras(extras); }
}
