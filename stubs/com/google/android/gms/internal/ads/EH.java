// Stand-in for Play Core's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class EH {
    private final String tag;

    public EH(String tag) { this.tag = tag; }

    public void c(String format, Object... args) { Log.i("PlayCore", tag + ": " + String.format(format, args)); }

    public void b(Throwable t, String format, Object... args) { Log.e("PlayCore", tag + ": " + String.format(format, args), t); }
}
