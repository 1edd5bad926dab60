// Stand-in for a GMA listener target with an event emitter.
package com.google.android.gms.internal.ads;

public class az {
    public final Xn d = new Xn();
}
