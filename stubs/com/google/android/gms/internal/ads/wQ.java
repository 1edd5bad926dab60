// Stand-in for a GMA traced dispatch task.
package com.google.android.gms.internal.ads;

public class wQ implements Runnable {
    public final sR span;
    public final nQ request;

    public wQ(sR span, nQ request) { this.span = span; this.request = request; }

    @Override
    public void run() { synchronized (request) { request.dispatched++; } }
}
