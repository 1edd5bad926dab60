// Stand-in for Google Mobile Ads' WebView request context.
package adcache;

import android.content.Context;
import android.webkit.WebView;

public class AdRequestContext {
    public final Context context;
    public final WebView webView;

    public AdRequestContext(Context context, WebView webView) { this.context = context; this.webView = webView; }
}
