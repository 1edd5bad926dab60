// Stand-in for Play services' trace-context registry: one context slot per thread.
package com.google.android.gms.internal.measurement;

public class D8_2 {
    private static final ThreadLocal<Q8_2> SLOT = ThreadLocal.withInitial(Q8_2::new);

    public static Q8_2 c() { return SLOT.get(); }

    public static R8_2 b(Q8_2 slot, R8_2 context) {
        R8_2 previous = slot.current;
        slot.current = context;
        return previous;
    }
}
