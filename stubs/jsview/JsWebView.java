// Stand-in for GMA's ad WebView.
package jsview;

import android.content.Context;
import android.webkit.WebView;

public class JsWebView extends WebView {
    public JsWebView(Context context) { super(context); }
}
