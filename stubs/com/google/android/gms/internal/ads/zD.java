// Stand-in for Play Core's ILmdOverlayService binder proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class zD implements BD {
    private final IBinder binder;
    public final String descriptor;

    public zD(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() { return binder; }
}
