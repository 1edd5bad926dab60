// Stand-in for GMA's ad WebView holder.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebView;

public class dc_2 {
    public final W Y;

    public dc_2(W webView) { Y = webView; }

    public static class W extends WebView {
        public W(Context context) { super(context); }

        public void m(String script) { evaluateJavascript(script, null); }
    }
}
