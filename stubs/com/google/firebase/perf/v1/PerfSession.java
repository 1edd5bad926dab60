// Stand-in for firebase-perf's PerfSession proto (no registry serves Firebase).
package com.google.firebase.perf.v1;

public class PerfSession {
    public final String sessionId;
    public final boolean verbose;

    public PerfSession(String sessionId, boolean verbose) {
        this.sessionId = sessionId;
        this.verbose = verbose;
    }
}
