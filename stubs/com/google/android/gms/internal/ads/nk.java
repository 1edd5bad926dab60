// Stand-in for GMA's active-view tracker (records the JS messages sent).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class nk {
    public final J Y = new J();

    public static class J {
        public final List<String> sent = new ArrayList<>();

        public void p(String name, JSONObject data) { sent.add(name + data); }
    }
}
