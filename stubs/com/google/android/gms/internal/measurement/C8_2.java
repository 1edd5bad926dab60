// Stand-in for Play services' trace-propagation error hook (logs the throwable).
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class C8_2 {
    public static void a(Throwable t) { Log.w("TracePropagation", "traced task failed", t); }
}
