// Stand-in for GMA's WebView utilities.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public class JA {
    public static void h0(WebView view, String script) { view.evaluateJavascript(script, null); }
}
