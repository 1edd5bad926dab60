// Stand-in for Play services' traced runnable.
package com.google.android.gms.internal.measurement;

public class T5_2 implements Runnable {
    private final Runnable work;

    public T5_2(Runnable work) { this.work = work; }

    @Override
    public void run() { work.run(); }

    @Override
    public String toString() { return work.toString(); }
}
