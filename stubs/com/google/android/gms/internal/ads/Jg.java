// Stand-in for GMA's settable future; hands on to Guava.
package com.google.android.gms.internal.ads;

public class Jg extends app.tasks2.FutureValue {
    public void a(Object v) { set(v); }

    public void b(Throwable t) { setException(t); }
}
