// Stand-in for Play Core's service-connection state merged with GMA's crash-reporter factory.
package com.google.android.gms.internal.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ue {
    public static final R SAMPLED = new R(), UNSAMPLED = new R();
    public Object Y0, T0, V0;
    public boolean R0;
    public Object U0 = new ArrayList<Runnable>();

    public static R c(Context context) { return SAMPLED; }

    public static R e(Context context) { return UNSAMPLED; }

    public static class R {
        public final List<String> tags = new ArrayList<>();
        public final List<Throwable> errors = new ArrayList<>();

        public synchronized void a(String tag, Throwable t) { tags.add(tag); errors.add(t); }
    }
}
