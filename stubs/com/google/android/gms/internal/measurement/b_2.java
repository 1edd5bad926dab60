// Stand-in for Firebase measurement's EES event (name, timestamp, params; value equality).
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class b_2 {
    public final String a;
    public final long b;
    public final Map<String, Object> c;

    public b_2(String name, long timestamp, Map<String, Object> params) { a = name; b = timestamp; c = new HashMap<>(params); }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && ((b_2) o).a.equals(a) && ((b_2) o).b == b && ((b_2) o).c.equals(c);
    }

    @Override
    public int hashCode() { return Objects.hash(a, b, c); }
}
