// Stand-in for a Google Mobile Ads flag key (GMA is served by no registry).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class F8 {
    static final List<F8> ALL = new ArrayList<>();
    public final String key;
    public final Object def;

    public F8(String key, Object def) {
        this.key = key;
        this.def = def;
        ALL.add(this);
    }
}
