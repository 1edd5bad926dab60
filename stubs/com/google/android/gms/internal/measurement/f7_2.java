// Stand-in for the phenotype FlagStore's write-failure fallback; kind 0 logs and yields null.
package com.google.android.gms.internal.measurement;

import com.google.common.base.Function;

public class f7_2 implements Function<Throwable, Object> {
    private final h7_2 store;
    private final int kind;

    public f7_2(h7_2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Throwable t) {
        android.util.Log.w("FlagStore", "Failed to update local snapshot for " + store.c, t);
        return null;
    }
}
