// Stand-in for firebase-perf's Timer (no registry serves Firebase).
package com.google.firebase.perf.util;

public class Timer {
    /** Wall-clock time in microseconds. */
    public final long Y;
    private final long highResUs;

    public Timer(long wallUs, long highResUs) {
        this.Y = wallUs;
        this.highResUs = highResUs;
    }

    /** Microseconds from this timer to {@code end}. */
    public long c(Timer end) {
        return end.highResUs - highResUs;
    }
}
