// Stand-in for a GMA pending result holder.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.SettableFuture;

public class KU {
    public final SettableFuture<Object> a = SettableFuture.create();
}
