// Stand-in for GMA's ad-inspector state.
package com.google.android.gms.internal.ads;

import org.json.JSONArray;
import org.json.JSONObject;

public class Is {
    public String k = "", o = "{}", x = "{}";
    public Object i, v, r;
    public long q;
    public JSONObject p;
    public final Ks d = new Ks(), e = new Ks(), g = new Ks(), h = new Ks();
    public final JSONArray slots = new JSONArray();

    public Object g() { return slots; }
}
