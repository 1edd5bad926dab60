// Stand-in for GMA's AdWebView (its client and the URLs it is asked to open).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class ki {
    public pi e1;
    public final List<String> urls = new ArrayList<>();

    public void D(String url) { urls.add(url); }
}
