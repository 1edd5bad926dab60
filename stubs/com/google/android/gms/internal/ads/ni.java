// Stand-in for GMA's web view wrapper (Z holds the AdWebView).
package com.google.android.gms.internal.ads;

public class ni {
    public Object Z;
}
