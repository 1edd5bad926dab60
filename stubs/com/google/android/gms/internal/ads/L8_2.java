// Stand-in for the Google Mobile Ads flag registry (GMA is served by no registry).
package com.google.android.gms.internal.ads;

import adconfig.FlagStore;
import android.content.Context;

public final class L8_2 {
    public static final F8 n9 = new F8("gads:signals:webview_init_retry:enabled", true);
    public static final F8 o9 = new F8("gads:signals:webview_init_retry:max_attempts", 3);
    public static final F8 K4 = new F8("gads:K4", false), Q4 = new F8("gads:Q4", false), i1 = new F8("gads:i1", false);
    public static final F8 Z8 = new F8("gads:Z8", false), P8 = new F8("gads:P8", false), O8 = new F8("gads:O8", false),
            b9 = new F8("gads:b9", false), Ka = new F8("gads:Ka", false), S9 = new F8("gads:S9", false);
    public static final F8 Y = new F8("gads:Y", ""), d9 = new F8("gads:d9", ""), c9 = new F8("gads:c9", "");

    /** Loads stored overrides (SharedPreferences "gads_flags") into the shared flag store. */
    public static void a(Context context) {
        java.util.Map<String, ?> p = context.getSharedPreferences("gads_flags", Context.MODE_PRIVATE).getAll();
        for (F8 f : F8.ALL) {
            Object v = p.get(f.key);
            if (v != null && f.def.getClass().isInstance(v)) FlagStore.SHARED.set(f, v);
        }
    }
}
