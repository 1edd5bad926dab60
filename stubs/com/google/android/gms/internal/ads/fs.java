// Stand-in for GMA's CSI ping reporter (play-services-ads internals, not served).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class fs {
    public final Map<String, String> a = new HashMap<>();
    public dc_2.W d;
    /** Pings recorded by b, in order. */
    public final List<Map<String, String>> pings = new ArrayList<>();

    public void b(Map<String, String> params, boolean immediate) {
        pings.add(new HashMap<>(params));
    }
}
