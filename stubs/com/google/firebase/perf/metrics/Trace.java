// Stand-in for firebase-perf's Trace: the recorded trace data (no registry serves Firebase).
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import perfcounter.TraceCounter;
import perfsession.SessionRef;

public class Trace {
    public final String S0;
    public Timer Z0, a1;
    public final Map<String, TraceCounter> T0 = new ConcurrentHashMap<>();
    public final List<Trace> W0 = new ArrayList<>();
    public final List<SessionRef> V0 = new ArrayList<>();
    public final Map<String, String> attributes = new ConcurrentHashMap<>();

    public Trace(String name) {
        S0 = name;
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
