// Stand-in for GMA's content queue.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class B6_2 {
    public final Object a = new Object();
    public final List<A6_2> c = new ArrayList<>();

    public void a(A6_2 content) {
        synchronized (a) {
            c.add(content);
        }
    }
}
