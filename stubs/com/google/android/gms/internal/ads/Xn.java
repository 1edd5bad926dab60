// Stand-in for GMA's event emitter.
package com.google.android.gms.internal.ads;

import java.util.function.Consumer;

public class Xn {
    public Consumer<Object> listener;

    public void k(Object event) { listener.accept(event); }
}
