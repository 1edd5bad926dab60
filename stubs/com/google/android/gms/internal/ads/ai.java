// Stand-in for GMA's ad WebView: records the calls made on it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class ai extends WebView {
    public mi listener;
    public int shown, destroyed;
    public final List<String> events = new ArrayList<>();

    public ai(Context context) { super(context); }

    public void S0() { shown++; }

    public mi s() { return listener; }

    public void l0() { destroyed++; }

    public void b(String name, Map map) { events.add(name + new JSONObject(map)); }
}
