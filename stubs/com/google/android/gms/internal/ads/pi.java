// Stand-in for GMA's AdWebViewClient: keeps the GMSG URIs handed to it.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class pi {
    public final List<Uri> handled = new ArrayList<>();

    public void Q(Uri uri) { handled.add(uri); }
}
