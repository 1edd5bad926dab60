// Stand-in for a GMA listener registry.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class Ap {
    public final List<fq> listeners = new ArrayList<>();

    public void o(fq listener) { listeners.add(listener); }
}
