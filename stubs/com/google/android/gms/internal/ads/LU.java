// Stand-in for GMA's future helper (settles a pending result).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.SettableFuture;

public class LU {
    public static void b(SettableFuture<Object> future, Object value) { future.set(value); }
}
