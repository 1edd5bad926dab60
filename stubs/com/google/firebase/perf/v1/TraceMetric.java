// Stand-in for firebase-perf's TraceMetric proto, protobuf-lite style (no registry serves Firebase).
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceMetric {
    public String name;
    public long clientStartTimeUs, durationUs;
    public final Map<String, Long> counters = new HashMap<>();
    public final List<TraceMetric> subtraces = new ArrayList<>();
    public final Map<String, String> customAttributes = new HashMap<>();
    public final List<PerfSession> perfSessions = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Unlike the protobuf-lite message, whose mutators are private to its builder, this and
     * addAllPerfSessions change the instance in place with no copy-on-write, even after build().
     */
    public Map<String, String> getMutableCustomAttributesMap() {
        return customAttributes;
    }

    public void addAllPerfSessions(Iterable<? extends PerfSession> sessions) {
        for (PerfSession s : sessions) perfSessions.add(s);
    }

    public static class Builder {
        public TraceMetric instance = new TraceMetric();
        private boolean built;

        /** A built message is never changed: the first change after build() works on a copy. */
        public void copyOnWrite() {
            if (!built) return;
            TraceMetric m = new TraceMetric();
            m.name = instance.name;
            m.clientStartTimeUs = instance.clientStartTimeUs;
            m.durationUs = instance.durationUs;
            m.counters.putAll(instance.counters);
            m.subtraces.addAll(instance.subtraces);
            m.customAttributes.putAll(instance.customAttributes);
            m.perfSessions.addAll(instance.perfSessions);
            instance = m;
            built = false;
        }

        public Builder setName(String name) {
            copyOnWrite();
            instance.name = name;
            return this;
        }

        public Builder setClientStartTimeUs(long us) {
            copyOnWrite();
            instance.clientStartTimeUs = us;
            return this;
        }

        public Builder setDurationUs(long us) {
            copyOnWrite();
            instance.durationUs = us;
            return this;
        }

        public Builder putCounter(long count, String name) {
            copyOnWrite();
            instance.counters.put(name, count);
            return this;
        }

        public Builder addSubtrace(TraceMetric sub) {
            copyOnWrite();
            instance.subtraces.add(sub);
            return this;
        }

        public Object build() {
            built = true;
            return instance;
        }
    }
}
