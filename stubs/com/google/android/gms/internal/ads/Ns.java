// Stand-in for GMA's ad-inspector web view bridge (the renderer is not rebuilt): keeps the JS globals set.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class Ns {
    public final Map<String, String> globals = new HashMap<>();

    public void h(String name, String json) { globals.put(name, json); }
}
